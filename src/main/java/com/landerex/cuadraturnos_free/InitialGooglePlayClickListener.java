package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Opens the Pro edition's store page from the initial message dialog's badge.
 */
final class InitialGooglePlayClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	InitialGooglePlayClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {
		cuadrante.openStorePage();
	}
}
