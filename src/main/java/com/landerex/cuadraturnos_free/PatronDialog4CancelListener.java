/*
 * Handles cancel of Patron's dialog 4: dismisses it and removes it so the next showDialog(4)
 * creates it again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class PatronDialog4CancelListener implements DialogInterface.OnCancelListener {

	final Patron pattern;
	
	PatronDialog4CancelListener(Patron pattern) {
		this.pattern = pattern;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		pattern.removeDialog(4);
	}
	
}
