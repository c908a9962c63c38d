/*
 * On cancel, dismisses Configuracion's load-quadrant dialog and removes managed dialog 1, the same
 * id LoadCuadranteDialogListener removes, so it is created again the next time it is requested.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener cuando se cancela el dialogo de insertar un cuadrante
// -------------------------------------------------------------------
final class LoadCuadranteCancelListener implements DialogInterface.OnCancelListener {
	
	final Configuracion configuracion;
	
	LoadCuadranteCancelListener(Configuracion c) {
		configuracion = c;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		configuracion.removeDialog(1);
	}

}
