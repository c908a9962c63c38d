/*
 * Cancelling only dismisses the dialog. With no removeDialog call, the activity keeps the built
 * dialog and reuses it.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	final Configuracion settings;

	DismissOnCancelListener(Configuracion settings) {
		this.settings = settings;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
