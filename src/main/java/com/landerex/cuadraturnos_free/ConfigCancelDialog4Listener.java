package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ConfigCancelDialog4Listener implements
		DialogInterface.OnCancelListener {
	final Configuracion settings;

	ConfigCancelDialog4Listener(Configuracion settings) {
		this.settings = settings;
	}

	/**
	 * Cancelling does the same as the neutral button in ConfigNeutralButtonListener: dismiss,
	 * then removeDialog(4).
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		settings.removeDialog(4);
	}

}
