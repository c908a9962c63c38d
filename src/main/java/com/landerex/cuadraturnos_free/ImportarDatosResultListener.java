/*
 * On the neutral button of the import result dialog, closes dialog 0 and finishes the importer,
 * returning its dates, counter dates and item id to the caller.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.content.Intent;

final class ImportarDatosResultListener implements DialogInterface.OnClickListener {
	
	ImportarDatosResultListener(ImportarDatos importer) {
		this.importer = importer;
	}

	public final void onClick(DialogInterface dialog, int option) {
		switch(option) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			importer.removeDialog(0);
			// The receiving onActivityResult must read these values back under exactly these keys.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("day", importer.day);
			returnIntent.putExtra("month", importer.month);
			returnIntent.putExtra("year", importer.year);
			returnIntent.putExtra("dayInitCounter", importer.dayInitCounter);
			returnIntent.putExtra("monthInitCounter", importer.monthInitCounter);
			returnIntent.putExtra("yearInitCounter", importer.yearInitCounter);
			returnIntent.putExtra("dayEndCounter", importer.dayEndCounter);
			returnIntent.putExtra("monthEndCounter", importer.monthEndCounter);
			returnIntent.putExtra("yearEndCounter", importer.yearEndCounter);
			returnIntent.putExtra("id", importer.itemId);
			// Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller must
			// test for 1 itself.
			importer.setResult(1, returnIntent);
			importer.finish();
			break;
		}
	}
	
	final ImportarDatos importer;
	
}
