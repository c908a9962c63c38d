package com.landerex.cuadraturnos_free;

import android.app.Dialog;
import android.view.View;

/**
 * Dismiss the info dialog when the user taps the view.
 */
final class DismissDialogClickListener implements View.OnClickListener {

	private final Dialog dialogo;
	final Cuadrante cuadrante;

	DismissDialogClickListener(Cuadrante cuadrante, Dialog dialogo) {
		this.cuadrante = cuadrante;
		this.dialogo = dialogo;
	}

	/**
	 * Closes the dialog without saving the don't-show-again choice, which only
	 * ConfirmDialogListener stores.
	 */
	public final void onClick(View v) {
		dialogo.dismiss();
		cuadrante.removeDialog(3);
	}
}
