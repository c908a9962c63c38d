/*
 * Handles cancel of dialog 1 in ListadoTiposDia: dismisses it and removes it so the next
 * showDialog(1) creates it again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ListadoTiposDiaCancelListener implements DialogInterface.OnCancelListener {

	final ListadoTiposDia listing;
	
	ListadoTiposDiaCancelListener(ListadoTiposDia listing) {
		this.listing = listing;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		listing.removeDialog(1);
	}
	
}
