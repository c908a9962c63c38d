/*
 * Handles cancel of dialog 1 in ListadoPatrones: dismisses it and removes it so the next
 * showDialog(1) creates it again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ListadoPatronesCancelListener implements DialogInterface.OnCancelListener {

	final ListadoPatrones listing;
	
	ListadoPatronesCancelListener(ListadoPatrones listing) {
		this.listing = listing;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		listing.removeDialog(1);
	}
	
}
