package com.landerex.cuadraturnos_free;

import android.view.View;

// -------------------------------------------------------------------
// Listener del boton para seleccionar la fecha de inicio
// -------------------------------------------------------------------
final class PatronDialog1ClickListener implements View.OnClickListener {
	
	final Patron patron;
	
	PatronDialog1ClickListener(Patron p) {
		patron = p;
	}

	/**
	 * Dialog id 1 is the start date picker. The id must match the one Patron builds.
	 */
	public final void onClick(View view) {
		patron.showDialog(1);
	}
	
}
