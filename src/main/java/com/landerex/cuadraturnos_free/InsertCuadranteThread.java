/*
 * Worker thread that reapplies patron.pattern under patron.patternId through
 * CuadranteDatabaseHelper, then sets result 1 and finishes Patron. An AppException skips that step
 * and instead posts a ShowErrorRunnable with its message to the UI-thread handler. The spinner is
 * dismissed in both cases.
 */
package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.os.Handler;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

// -------------------------------------------------------------------
// Thread para insertar en la base de datos
// -------------------------------------------------------------------
final class InsertCuadranteThread extends Thread {
	
	final InsertCuadranteDialogListener listener;
	private final Handler handler;
	private final ProgressDialog progressDialog;
	
	InsertCuadranteThread(InsertCuadranteDialogListener l,Handler h,ProgressDialog p){
		super();
		listener = l;
		handler = h;
		progressDialog = p;
	}
	
	public void run() {
		try {
			// Se insertarán los cuadrantes en la BD
			CuadranteDatabaseHelper.reapplyPatron(listener.patron.getApplicationContext(),listener.patron.pattern,listener.patron.patternId);
			listener.patron.setResult(1);
			// Finalizo la actividad
			listener.patron.finish();
		} catch(AppException e) {
			// Dialogs must be shown on the UI thread, hence the post instead of a direct call.
			handler.post(new ShowErrorRunnable(this, e.getMessage()));
		}
		progressDialog.dismiss();
	}
}
