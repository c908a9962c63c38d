/*
 * Dismisses a cancelled Configuracion dialog; unlike the delete and load cancel listeners it calls
 * no removeDialog, so no managed dialog is dropped.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener cuando se cancela el dialogo
// -------------------------------------------------------------------
final class ConfigCancelListener implements DialogInterface.OnCancelListener {

	final Configuracion configuracion;

	ConfigCancelListener(Configuracion c) {
		configuracion = c;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
