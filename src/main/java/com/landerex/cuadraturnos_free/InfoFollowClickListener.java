package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Opens the follow page from the info dialog.
 */
final class InfoFollowClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	InfoFollowClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {
		cuadrante.openFollowPage();
	}
}
