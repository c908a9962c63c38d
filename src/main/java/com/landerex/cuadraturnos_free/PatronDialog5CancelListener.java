/*
 * Handles cancel of Patron's dialog 5: dismisses it and removes it so the next showDialog(5)
 * creates it again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class PatronDialog5CancelListener implements DialogInterface.OnCancelListener {
	
	final Patron pattern;
	
	PatronDialog5CancelListener(Patron pattern) {
		this.pattern = pattern;
	}

	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		pattern.removeDialog(5);
	}
	
}
