/*
 * Cancel handler for the notice from NotaDiaCheckedChangeListener; it only dismisses, since that
 * dialog is shown directly rather than through showDialog.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class NotaDiaProDialogCancelListener implements DialogInterface.OnCancelListener {

	final NotaDiaCheckedChangeListener owner;
	
	NotaDiaProDialogCancelListener(NotaDiaCheckedChangeListener owner) {
		this.owner = owner;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
	
}
