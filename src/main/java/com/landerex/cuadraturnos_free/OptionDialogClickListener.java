package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

// -------------------------------------------------------------------
// Listener cuando se cancela el dialogo de opciones del patron por las 2T
// -------------------------------------------------------------------
final class OptionDialogClickListener implements DialogInterface.OnClickListener {
	
	final Patron patron;
	
	OptionDialogClickListener(Patron p) {
		patron = p;
	}
	
	/**
	 * Only the neutral button closes and removes dialog 4, so it is built fresh next time. Other
	 * buttons do nothing.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_NEUTRAL:
				dialog.dismiss();
				patron.removeDialog(4);
				break;
			default:
				break;
		}
	}
	

}
