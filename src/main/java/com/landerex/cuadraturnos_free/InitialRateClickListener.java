package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Opens this app's store page, to rate it, from the initial message dialog.
 */
final class InitialRateClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	InitialRateClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {
		cuadrante.openRatePage();
	}
}
