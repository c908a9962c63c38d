/*
 * Handles the buttons of Patron's insert dialog, managed as id 3: both dismiss and remove it. The
 * positive one also shows a non-cancelable spinner and starts an InsertCuadranteThread that writes
 * the pattern.
 */
package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

// -------------------------------------------------------------------
// Listener del dialogo para insertar el cuadrante
// -------------------------------------------------------------------
final class InsertCuadranteDialogListener implements DialogInterface.OnClickListener {

	final Patron patron;
	
	InsertCuadranteDialogListener(Patron p) {
		patron = p;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			patron.removeDialog(3);
			
			// onClick runs on the UI thread, so this Handler is bound to that thread's Looper; the
			// worker thread posts its error display through it.
			final Handler handler = new Handler();
			final ProgressDialog progressDialog = new ProgressDialog(patron); // Progress Dialog
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(patron.getString(R.string.insertandoCuadrante));
			progressDialog.setMessage(patron.getString(R.string.esperePorFavor));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Lanzo el thread
			new InsertCuadranteThread(this,handler,progressDialog).start();
			
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			patron.removeDialog(3);
			break;
		}
	}
	
}
