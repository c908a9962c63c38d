package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Listen for selections on the changes spinner and loads the changes of the selected position
 * for the shown year.
 */
final class YearSpinnerListener implements AdapterView.OnItemSelectedListener {

	final Cuadrante cuadrante;

	YearSpinnerListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * The year is read from the annoCambios label, which must hold plain integer text or valueOf
	 * throws NumberFormatException. The spinner position is passed on unchanged.
	 */
	public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		Integer annoActivo = Integer.valueOf(((TextView) cuadrante.findViewById(R.id.annoCambios)).getText()
				.toString());
		cuadrante.loadChanges(annoActivo.intValue(), pos);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}
}
