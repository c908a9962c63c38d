package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;

/**
 * Listen event on exit dialog. If the user tap on positive button it close the application.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {

	final Cuadrante cuadrante;

	ExitDialogListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * The positive button removes the dialog and then finishes the activity. The negative button
	 * only removes the dialog, and other buttons do nothing.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			cuadrante.removeDialog(1);
			cuadrante.finish();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			cuadrante.removeDialog(1);
			break;
		}
	}
}
