package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen for event when the user cancel the select cuadrante context dialog
 */
final class Dialog2CancelListener implements DialogInterface.OnCancelListener {

	final Cuadrante cuadrante;

	Dialog2CancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Removes dialog 2 so that the next showDialog rebuilds it rather than reusing this instance.
	 */
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		cuadrante.removeDialog(2);
	}
}
