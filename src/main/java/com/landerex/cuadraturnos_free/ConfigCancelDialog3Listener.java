/*
 * Cancelling dialog 3, the one ClearDataChoiceListener opens for borrarNotas, dismisses it and
 * removes it so the activity builds it again.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ConfigCancelDialog3Listener implements
		DialogInterface.OnCancelListener {
	final Configuracion settings;

	ConfigCancelDialog3Listener(Configuracion settings) {
		this.settings = settings;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		settings.removeDialog(3);
	}
}
