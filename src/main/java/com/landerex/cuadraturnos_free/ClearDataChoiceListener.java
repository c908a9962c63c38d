/*
 * Passes a choice from a list dialog on to a confirmation dialog. The chosen option text goes into
 * a Bundle, and the dialog title decides the target: the borrarCuadrante title opens dialog 2 and
 * the borrarNotas title opens dialog 3.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.os.Bundle;

final class ClearDataChoiceListener implements
		DialogInterface.OnClickListener {
	final Configuracion settings;
	private final String[] options;
	private final String title;

	ClearDataChoiceListener(Configuracion settings, String[] options, String title) {
		this.settings = settings;
		this.options = options;
		this.title = title;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Pasar la opcion seleccionada como argumento para la confirmación
		Bundle dialogBundle = new Bundle();
		dialogBundle.putCharSequence("SELECTED", options[which]);
		// The two checks are independent. A title matching neither string opens no confirmation,
		// but the list dialog is still dismissed.
		if (title.equals(settings.getString(R.string.borrarCuadrante))) {
			settings.showDialog(2, dialogBundle);
		}
		if (title.equals(settings.getString(R.string.borrarNotas))) {
			settings.showDialog(3, dialogBundle);
		}
		dialog.dismiss();
	}
}
