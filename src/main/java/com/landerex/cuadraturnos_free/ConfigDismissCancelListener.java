/*
 * Dismisses a cancelled Configuracion dialog and does nothing else, as ConfigCancelListener does;
 * no removeDialog call follows, so no managed dialog is dropped.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener cuando se cancela el dialogo
// -------------------------------------------------------------------
final class ConfigDismissCancelListener implements DialogInterface.OnCancelListener {
	
	final Configuracion actividad;
	
	ConfigDismissCancelListener(Configuracion a) {
		actividad = a;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
