/*
 * Closes the bad format alert when it is cancelled and removes dialog 10, so the activity builds
 * it again the next time it is shown.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen for cancellation event on bad format alert.
 */
final class Dialog10CancelListener implements DialogInterface.OnCancelListener {

	final Cuadrante cuadrante;

	Dialog10CancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		cuadrante.removeDialog(10);
	}
}
