package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen for user selection on wrong format dialog. It just hide it.
 */
final class Dialog10ClickListener implements DialogInterface.OnClickListener {

	final Cuadrante cuadrante;

	Dialog10ClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Every button closes and removes dialog 10, and which is ignored.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		cuadrante.removeDialog(10);
	}
}
