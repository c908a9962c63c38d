package com.landerex.cuadraturnos_free;

import android.app.Dialog;
import android.view.View;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

/**
 * Listener for the initial message dialog. Hides the message for the future if the user asked so.
 */
final class ConfirmDialogListener implements View.OnClickListener {

	private final Dialog dialogo;
	final Cuadrante cuadrante;

	ConfirmDialogListener(Cuadrante cuadrante, Dialog dialogo) {
		this.cuadrante = cuadrante;
		this.dialogo = dialogo;
	}

	public final void onClick(View v) {
		// The initial message is hidden in future only when the box is ticked. A failed save is
		// ignored, so the dialog still closes.
		if (cuadrante.dontShowAgainBox.isChecked()) {
			try {
				CuadranteDatabaseHelper.hideMensajeInicial(cuadrante
						.getApplicationContext());

			} catch (AppException ae) {
				// Failure to save the preference is ignored
			}
		}

		dialogo.dismiss();
		// Dialog 2 is also removed by Dialog2CancelListener.
		cuadrante.removeDialog(2);
	}
}
