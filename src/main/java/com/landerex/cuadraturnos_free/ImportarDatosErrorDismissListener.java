/*
 * Button handler for error dialog 1 that dismisses and removes it, so a later error builds a new
 * one.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosErrorDismissListener implements DialogInterface.OnClickListener {
	
	ImportarDatosErrorDismissListener(ImportarDatos importer) {
		this.importer = importer;
	}

	public final void onClick(DialogInterface dialog, int option) {
		// Only the neutral button is handled; any other button index does nothing.
		switch(option) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			importer.removeDialog(1);
			break;
		}
	}
	
	final ImportarDatos importer;
	
}
