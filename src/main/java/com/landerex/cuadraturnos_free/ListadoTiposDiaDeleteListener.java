package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.DayType;

final class ListadoTiposDiaDeleteListener implements DialogInterface.OnClickListener {

	private final String name;
	private final int year;
	
	final ListadoTiposDia listing;
	
	ListadoTiposDiaDeleteListener(ListadoTiposDia listing, String name, int year) {
		this.listing = listing;
		this.name = name;
		this.year = year;
	}
	
	/**
	 * A day type is identified by name plus year. The first match in the static tiposDia array is
	 * deleted, then the array is reloaded from the database.
	 */
	public final void onClick(DialogInterface dialog, int option) {
		switch(option) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			listing.removeDialog(1);
			// Stays null when nothing matches.
			DayType rowToDelete = null;
			for(int i=0;i<ListadoTiposDia.tiposDia.length;i++) {
				if(ListadoTiposDia.tiposDia[i].dayTypeId.equals(name) && ListadoTiposDia.tiposDia[i].year == year) {
					rowToDelete = ListadoTiposDia.tiposDia[i];
					break;
				}
			}
			listing.deleteDayType(rowToDelete);
			ListadoTiposDia.tiposDia = CuadranteDatabaseHelper.getTiposDia(listing.getApplicationContext());
			listing.populateList();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			listing.removeDialog(1);
			break;
		}
	}
	
}
