/*
 * Button handler for confirm dialog 1 in ListadoPatrones that deletes one pattern by id and
 * refreshes the list.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.ShiftPeriod;

final class ListadoPatronesDeleteListener implements DialogInterface.OnClickListener {

	/**
	 * Id of the pattern to delete.
	 */
	private final int patronId;
	
	final ListadoPatrones listing;
	
	ListadoPatronesDeleteListener(ListadoPatrones listing, int patronId) {
		this.listing = listing;
		this.patronId = patronId;
	}
	
	/**
	 * Positive deletes pattern patronId, reloads the static patrones array, then repopulates the
	 * list. Negative only closes dialog 1.
	 */
	public final void onClick(DialogInterface dialog, int option) {
		switch(option) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			listing.removeDialog(1);
			ShiftPeriod rowToDelete = null;
			// Linear search of the static array for the first pattern with patronId; with no match
			// rowToDelete stays null and null is passed to deletePattern.
			for(int i=0;i<ListadoPatrones.patrones.length;i++) {
				if(ListadoPatrones.patrones[i].getId() == patronId) {
					rowToDelete = ListadoPatrones.patrones[i];
					break;
				}
			}
			listing.deletePattern(rowToDelete);
			// Reload before populateList so the list no longer shows the deleted pattern.
			ListadoPatrones.patrones = CuadranteDatabaseHelper.getPatrones(listing.getApplicationContext()); // refresh
			listing.populateList();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			listing.removeDialog(1);
			break;
		}
	}
	
}
