/*
 * On click, opens Cuadrante's managed dialog with id 5, the same dialog that
 * CuadranteOpenDialogClickListener opens.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;

final class CuadranteOpenDialogAltClickListener implements View.OnClickListener {
	
	final Cuadrante cuadrante;
	
	CuadranteOpenDialogAltClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	@Override
	public final void onClick(View v) {
		cuadrante.showDialog(5);
	}

}
