/*
 * Handles cancel of dialog 0: dismisses it, then removeDialog(0) drops the cached instance so the
 * next showDialog(0) builds it again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosDismissListener implements DialogInterface.OnCancelListener {
	
	ImportarDatosDismissListener(ImportarDatos importer) {
		this.importer = importer;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		importer.removeDialog(0);
	}
	
	final ImportarDatos importer;
	
}
