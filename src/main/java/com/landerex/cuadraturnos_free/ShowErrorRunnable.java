/*
 * Run on the UI thread through InsertCuadranteThread's handler, it puts the error message under
 * key "Error" in a Bundle and asks Patron, reached through thread.listener.patron, to show dialog
 * 5 with it.
 */
package com.landerex.cuadraturnos_free;

import android.os.Bundle;

// -------------------------------------------------------------------
// Muestra el dialogo de error del patron
// -------------------------------------------------------------------
final class ShowErrorRunnable implements Runnable {

	private final String error;
	final InsertCuadranteThread thread;
	
	ShowErrorRunnable(InsertCuadranteThread t,String e) {
		error = e;
		thread = t;
	}
	
	public final void run() {
		Bundle extras = new Bundle();
		extras.putCharSequence("Error", error);
		thread.listener.patron.showDialog(5,extras);
	}
	
}
