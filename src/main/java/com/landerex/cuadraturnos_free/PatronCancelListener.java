/*
 * Dismisses a cancelled Patron dialog and does nothing more; unlike InsertCuadranteCancelListener
 * it removes no managed dialog.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener cuando se cancelan los dialogos de patron
// -------------------------------------------------------------------
final class PatronCancelListener implements DialogInterface.OnCancelListener {

	final Patron patron;
	
	PatronCancelListener(Patron p) {
		patron = p;
	}
	
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
	
}
