/*
 * Handles the buttons of Configuracion's load-quadrant dialog, managed as id 1. Either button
 * dismisses and removes that dialog. The positive one then shows a spinner and starts a
 * LoadCuadranteThread with fileName, which inserts the quadrant off the UI thread and dismisses
 * the spinner when done.
 */
package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener del dialogo para insertar un cuadrante
// -------------------------------------------------------------------
final class LoadCuadranteDialogListener implements DialogInterface.OnClickListener {

	private final String fileName;
	final Configuracion configuracion;

	LoadCuadranteDialogListener(Configuracion c, String f) {
		configuracion = c;
		fileName = f;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			configuracion.removeDialog(1);

			final ProgressDialog progressDialog = new ProgressDialog(configuracion); // Progress Dialog
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(configuracion.getString(R.string.insertandoCuadrante));
			progressDialog.setMessage(configuracion.getString(R.string.esperePorFavor));
			progressDialog.setIndeterminate(true);
			// Non-cancelable, so the spinner stays up until the thread dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Lanzo el thread
			new LoadCuadranteThread(this,fileName,progressDialog).start();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			configuracion.removeDialog(1);
			break;
		}
	}
	
}
