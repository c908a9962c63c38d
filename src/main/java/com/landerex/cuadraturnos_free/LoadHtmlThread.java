package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.webkit.WebView;

// -------------------------------------------------------------------
// Thread que genera el HTML
// -------------------------------------------------------------------
final class LoadHtmlThread extends Thread {
	
	private final ProgressDialog progressDialog;
	private final String year;
	private final Resources resources;
	private final WebView webView;
	final VistaAnual vistaAnual;
	
	LoadHtmlThread(VistaAnual vA,Resources r,String year, WebView web, ProgressDialog p) {
		super();
		vistaAnual = vA;
		progressDialog = p;
		this.year = year;
		resources = r;
		webView = web;
	}
	
	/**
	 * Builds the annual HTML off the UI thread and hands it to the UI thread, which loads it into
	 * the WebView. The sleep holds the spinner a further second. Any exception is ignored, and
	 * the spinner is dismissed either way.
	 */
	public final void run() {
		try {
			String htmlAux = vistaAnual.buildAnnualHtml(resources,year);
			vistaAnual.runOnUiThread(() -> webView.loadData(htmlAux, "text/html", null));
			sleep(1000);
		}catch (Exception e) {}
		progressDialog.dismiss();
	}
}
