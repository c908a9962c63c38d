/*
 * Closes the exit dialog when it is cancelled and removes dialog 1, so the next exit request
 * builds a new one.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listener for cancellation events on exit dialog.
 */
final class ExitCancelListener implements DialogInterface.OnCancelListener {

	final Cuadrante cuadrante;

	ExitCancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		cuadrante.removeDialog(1);
	}
}
