package com.landerex.cuadraturnos_free;

import android.view.View;

/**
 * Listen on long clicks on calendar day
 */
final class CuadranteLongClickListener implements View.OnLongClickListener {

	final Cuadrante cuadrante;

	CuadranteLongClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * showNoteOptions decides whether the long click is consumed.
	 */
	public final boolean onLongClick(View v) {
		return cuadrante.showNoteOptions(v);
	}
}
