/*
 * Cancel handler that only dismisses the dialog; it does not call removeDialog, so a managed
 * dialog instance stays cached by the activity.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ImportarDatosCancelListener implements DialogInterface.OnCancelListener {

	final ImportarDatos importer;
	
	ImportarDatosCancelListener(ImportarDatos importer) {
		this.importer = importer;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
	
}
