/*
 * The neutral button dismisses dialog 4 and calls removeDialog(4), so the activity rebuilds it
 * next time. Other buttons are ignored here.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

final class ConfigNeutralButtonListener implements
		DialogInterface.OnClickListener {
	final Configuracion settings;

	ConfigNeutralButtonListener(Configuracion settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			settings.removeDialog(4);
			break;
		}
	}
}
