package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Opens the Pro edition's store page from the info dialog's badge.
 */
final class InfoGooglePlayClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	InfoGooglePlayClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {
		cuadrante.openStorePage();
	}
}
