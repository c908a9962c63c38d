/*
 * Cancelling only dismisses the dialog, with no removeDialog call, so the activity can show the
 * same dialog instance again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class PlainDismissOnCancelListener implements
		DialogInterface.OnCancelListener {
	final Configuracion settings;

	PlainDismissOnCancelListener(Configuracion settings) {
		this.settings = settings;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
