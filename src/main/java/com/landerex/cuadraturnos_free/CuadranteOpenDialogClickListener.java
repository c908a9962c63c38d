/*
 * On click, opens Cuadrante's managed dialog with id 5. The clicked view is ignored.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;

final class CuadranteOpenDialogClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;
	
	CuadranteOpenDialogClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}
	
	@Override
	public final void onClick(View arg0) {
		cuadrante.showDialog(5);
	}
}
