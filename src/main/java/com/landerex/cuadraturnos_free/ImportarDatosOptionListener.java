/*
 * Turns the choice in an import options list into the next dialog, carrying the chosen file name
 * along in a bundle.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

final class ImportarDatosOptionListener implements DialogInterface.OnClickListener {
	private final String fileName;

	final ImportarDatos importer;
	
	ImportarDatosOptionListener(ImportarDatos importer, String fileName) {
		this.importer = importer;
		this.fileName = fileName;
	}
	
	public final void onClick(DialogInterface dialog, int selectedOption) {
		Bundle fileNameBundle = new Bundle();
		// The key is spelled FIELNAME; the dialogs that read this bundle must use the same
		// spelling.
		fileNameBundle.putCharSequence("FIELNAME", fileName);
		switch(selectedOption) {
			// Option 0 opens dialog 3 and option 1 opens dialog 2; any other index only dismisses
			// and shows a toast.
			case 0:
				dialog.dismiss();
				importer.showDialog(3, fileNameBundle);
				break;
			case 1:
				dialog.dismiss();
				importer.showDialog(2, fileNameBundle);
				break;
			default:
				dialog.dismiss();
				Toast.makeText(importer.getApplicationContext(), importer.getString(R.string.opcion_no_valida), Toast.LENGTH_LONG).show();
				break;
		}
	}
	
}
