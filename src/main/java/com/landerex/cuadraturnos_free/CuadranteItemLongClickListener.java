package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listen for when the user long click on an item, so that the schedule change options are shown.
 */
final class CuadranteItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Cuadrante cuadrante;

	CuadranteItemLongClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Returning true marks the long click as consumed, so showChangeOptions decides whether it is
	 * consumed.
	 */
	public final boolean onItemLongClick(android.widget.AdapterView<?> parent, View v, int position,
			long id) {
		return cuadrante.showChangeOptions(v);
	}
}
