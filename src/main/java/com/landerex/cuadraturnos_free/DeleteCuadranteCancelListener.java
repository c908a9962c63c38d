/*
 * On cancel, dismisses the delete-quadrant dialog and removes managed dialog 2 from Configuracion,
 * the same id the dialog listener removes, so it is created again the next time it is requested.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener cuando se cancela el dialogo de borrar cuadrante
// -------------------------------------------------------------------
final class DeleteCuadranteCancelListener implements DialogInterface.OnCancelListener {
	
	final Configuracion configuracion;
	
	DeleteCuadranteCancelListener(Configuracion c) {
		configuracion = c;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		configuracion.removeDialog(2);
	}

}
