package com.landerex.cuadraturnos_free;

import android.view.View;

// -------------------------------------------------------------------
// Listener del boton para seleccionar la fecha de fin
// -------------------------------------------------------------------
final class PatronDialog2ClickListener implements View.OnClickListener {
	
	final Patron patron;
	
	PatronDialog2ClickListener(Patron p) {
		patron = p;
	}

	/**
	 * Dialog id 2 is the end date picker. The id must match the one Patron builds.
	 */
	public final void onClick(View view) {
		patron.showDialog(2);
	}
	
}
