/*
 * Closes the info dialog when it is cancelled and removes dialog 3, so the activity creates it
 * again the next time it is shown.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen for cancellation in the info dialog.
 */
final class Dialog3CancelListener implements DialogInterface.OnCancelListener {

	final Cuadrante cuadrante;

	Dialog3CancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		cuadrante.removeDialog(3);
	}
}
