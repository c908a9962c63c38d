package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Shows the day change screen's dialog when the view is tapped.
 */
final class CambioDiaClickListener implements View.OnClickListener {
	final CambioDia cambioDia;

	CambioDiaClickListener(CambioDia cambioDia) {
		this.cambioDia = cambioDia;
	}

	/**
	 * Dialog 1 here is CambioDia's own dialog id, not Cuadrante's exit dialog.
	 */
	public final void onClick(View v) {
		cambioDia.showDialog(1);
	}
}
