/*
 * Moves from the PantallaInicial screen to Cuadrante and finishes the current activity, so back
 * from Cuadrante does not return here.
 */
package com.landerex.cuadraturnos_free;

import android.content.Intent;

final class PantallaInicialStartRunnable implements Runnable {
	
	final PantallaInicial screen;

	PantallaInicialStartRunnable(PantallaInicial screen) {
		this.screen = screen;
	}
	
	public final void run() {
		Intent startApp = new Intent(screen, Cuadrante.class);
	    screen.startActivity(startApp);
	    screen.finish();
	}
	
}
