/*
 * Handles the buttons of Configuracion's delete-notes dialog, managed as id 3. Either button
 * dismisses and removes that dialog. The positive one then shows a spinner and starts a
 * DeleteNotasThread with notasId, which deletes off the UI thread and dismisses the spinner when
 * done.
 */
package com.landerex.cuadraturnos_free;

import android.app.ProgressDialog;
import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener del dialogo de borrar notas
// -------------------------------------------------------------------
final class DeleteNotasDialogListener implements DialogInterface.OnClickListener {

	private final int notasId;
	final Configuracion configuracion;
	
	DeleteNotasDialogListener(Configuracion c,int id) {
		configuracion = c;
		notasId = id;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			configuracion.removeDialog(3);
			
			final ProgressDialog progressDialog = new ProgressDialog(configuracion); // Progress Dialog
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(configuracion.getString(R.string.borrandoNotas));
			progressDialog.setMessage(configuracion.getString(R.string.esperePorFavor));
			progressDialog.setIndeterminate(true);
			// Non-cancelable, so the spinner stays up until the thread dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Lanzo el thread
			new DeleteNotasThread(this,notasId,progressDialog).start();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			configuracion.removeDialog(3);
			break;
		}
	}
	
}
