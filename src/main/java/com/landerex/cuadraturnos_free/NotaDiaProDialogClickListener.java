/*
 * Closes the notice from NotaDiaCheckedChangeListener on its neutral button; other buttons do
 * nothing. No removeDialog is needed because the notice is unmanaged.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class NotaDiaProDialogClickListener implements DialogInterface.OnClickListener {

	final NotaDiaCheckedChangeListener owner;
	
	NotaDiaProDialogClickListener(NotaDiaCheckedChangeListener owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int option) {
		switch(option) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
	
}
