package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen to event when user cancels the text edit dialog
 */
final class NotaDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final Cuadrante cuadrante;
	
	NotaDialogCancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Cancelling removes dialog 8, just as the negative button does.
	 */
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		cuadrante.removeDialog(8);
	}
}
