package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listener for cancellation event on the one line edit dialog
 */
final class EditTextCancelListener implements DialogInterface.OnCancelListener {

	final Cuadrante cuadrante;

	EditTextCancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Removing dialog 9 makes the next showDialog rebuild it instead of reusing this one.
	 */
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		cuadrante.removeDialog(9);
	}
}
