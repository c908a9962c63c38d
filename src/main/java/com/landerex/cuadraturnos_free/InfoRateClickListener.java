package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Opens this app's store page, to rate it, from the info dialog.
 */
final class InfoRateClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	InfoRateClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {
		cuadrante.openRatePage();
	}
}
