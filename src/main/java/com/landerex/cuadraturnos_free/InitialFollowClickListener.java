package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Opens the follow page from the initial message dialog.
 */
final class InitialFollowClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	InitialFollowClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {
		cuadrante.openFollowPage();
	}
}
