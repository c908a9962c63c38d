package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen for event when the user cancel the extra hours context menu.
 */
final class ExtraHoursCancelListener implements DialogInterface.OnCancelListener {

	final Cuadrante cuadrante;

	ExtraHoursCancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * This only dismisses the dialog. No removeDialog call follows, unlike in the edit dialogs.
	 */
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
