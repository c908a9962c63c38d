/*
 * On cancel, dismisses the Patron insert dialog and removes managed dialog 3, the same id
 * InsertCuadranteDialogListener removes, so it is created again the next time it is requested.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener cuando se cancela el dialogo de insertar el cuadrante
// -------------------------------------------------------------------
final class InsertCuadranteCancelListener implements DialogInterface.OnCancelListener {
	
	final Patron patron;
	
	InsertCuadranteCancelListener(Patron p) {
		patron = p;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		patron.removeDialog(3);
	}

}
