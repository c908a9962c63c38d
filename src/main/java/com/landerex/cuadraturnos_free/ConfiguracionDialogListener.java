/*
 * Turns the option clicked in a Configuracion list dialog into a key: lower case, with spaces and
 * hyphens replaced by underscores. It passes the key as "SELECTED" to dialog 1, reloads the
 * options, then closes the list.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.os.Bundle;

final class ConfiguracionDialogListener implements DialogInterface.OnClickListener {

	final Configuracion configuracion;
	private final String[] options;
	
	ConfiguracionDialogListener(Configuracion configuracion, String[] options) {
		this.configuracion = configuracion;
		this.options = options;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		// For example, "Turno-Extra A" becomes "turno_extra_a".
		bundle.putCharSequence("SELECTED", options[which].toLowerCase().replace(" ","_").replace("-","_"));
		configuracion.showDialog(1, bundle);
		configuracion.loadOptions(configuracion.getApplicationContext().getResources());
		dialog.dismiss();
	}
}
