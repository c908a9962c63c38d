/*
 * Imports the database from fileName on a worker thread, then closes the please-wait dialog. It
 * posts a success or error runnable through the handler so the follow-up dialogs open on the main
 * thread.
 */
package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.os.Handler;

final class ImportarDatosThread extends Thread {

	private final String fileName;
	private final ProgressDialog pleaseWaitDialog;
	private final Handler mainThreadHandler;
		
	final ImportarDatos importer;
	
	ImportarDatosThread(ImportarDatos importer, String fileName, ProgressDialog progressDialog, Handler mainHandler) {
		this.importer = importer;
		this.fileName = fileName;
		this.pleaseWaitDialog = progressDialog;
		this.mainThreadHandler = mainHandler;
	}
	
	public final void run() {
		try {
			com.landerex.calendar.StorageHelper.importDb(importer.getApplicationContext(), fileName);
			// Keeps the wait dialog up for two more seconds after the import returns.
			sleep(2000);
			pleaseWaitDialog.dismiss();
			mainThreadHandler.post(new ImportSuccessRunnable(this));
		} catch(Exception e) {
			pleaseWaitDialog.dismiss();
			mainThreadHandler.post(new ImportErrorRunnable(this, e.getMessage()));
		}
	}
	
}
