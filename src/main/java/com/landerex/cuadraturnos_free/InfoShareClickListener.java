package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Shares a text that points at this app's store page, from the info dialog.
 */
final class InfoShareClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	InfoShareClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {
		cuadrante.shareApp();
	}
}
