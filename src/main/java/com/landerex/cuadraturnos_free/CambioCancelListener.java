package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen for event when the user cancel the schedule change context menu.
 */
final class CambioCancelListener implements DialogInterface.OnCancelListener {

	final Cuadrante cuadrante;

	CambioCancelListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * This only dismisses the dialog. No removeDialog call follows, as with the extra hours menu.
	 */
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
