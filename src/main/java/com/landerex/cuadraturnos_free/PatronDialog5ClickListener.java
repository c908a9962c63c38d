/*
 * Closes and removes Patron's dialog 5 on its neutral button, so it is rebuilt next time; other
 * buttons do nothing.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class PatronDialog5ClickListener implements DialogInterface.OnClickListener {

	final Patron pattern;
	
	PatronDialog5ClickListener(Patron pattern) {
		this.pattern = pattern;
	}
	
	public final void onClick(DialogInterface dialog, int option) {
		switch(option) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			pattern.removeDialog(5);
			break;
		}
	}
	
}
