/*
 * Handles cancel of error dialog 1: dismisses and removes it, so the next failed import builds the
 * dialog again from its new bundle.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosErrorCancelListener implements DialogInterface.OnCancelListener {

	ImportarDatosErrorCancelListener(ImportarDatos importer) {
		this.importer = importer;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		importer.removeDialog(1);
	}
	
	final ImportarDatos importer;
	
}
