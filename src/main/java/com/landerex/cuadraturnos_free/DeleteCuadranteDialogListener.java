/*
 * Handles the buttons of Configuracion's delete-quadrant dialog, managed as id 2. Either button
 * dismisses and removes that dialog. The positive one then shows a spinner and starts a
 * DeleteCuadranteThread with cuadranteId, which deletes off the UI thread and dismisses the
 * spinner when done.
 */
package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener del dialogo de borrar cuadrante
// -------------------------------------------------------------------
final class DeleteCuadranteDialogListener implements DialogInterface.OnClickListener {

	private final int cuadranteId;
	final Configuracion configuracion;

	DeleteCuadranteDialogListener(Configuracion c,int id) {
		configuracion = c;
		cuadranteId = id;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			configuracion.removeDialog(2);

			final ProgressDialog progressDialog = new ProgressDialog(configuracion); // Progress Dialog
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(configuracion.getString(R.string.borrandoCuadrante));
			progressDialog.setMessage(configuracion.getString(R.string.esperePorFavor));
			progressDialog.setIndeterminate(true);
			// Non-cancelable, so the user cannot leave the spinner while the thread is still
			// deleting.
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Lanzo el thread
			new DeleteCuadranteThread(this,cuadranteId,progressDialog).start();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			configuracion.removeDialog(2);
			break;
		}
	}

}
