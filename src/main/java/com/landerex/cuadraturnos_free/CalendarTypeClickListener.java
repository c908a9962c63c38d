/*
 * Handles a pick in a Configuracion list dialog that chooses how hours are written: item 0 selects
 * "HYM" and item 1 selects "DEC". A CuadranteDatabaseHelper pass over the day types runs first,
 * and only when the format really changes. The settings are then saved and the options reloaded
 * whatever item was picked. An AppException is shown as a long toast, and the dialog is dismissed
 * either way.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

// -------------------------------------------------------------------
// Listener de menu de config
// -------------------------------------------------------------------
final class CalendarTypeClickListener implements DialogInterface.OnClickListener {

	final Configuracion configuracion;

	CalendarTypeClickListener(Configuracion c) {
		configuracion = c;
	}

	public final void onClick(DialogInterface dialog, int itemSelected) {
		try {
			switch(itemSelected) {

				case 0:
					// The database call runs before setHoursFormat, so if it throws, the stored
					// format stays as it was.
					if (!configuracion.settings.getHoursFormat().equals("HYM")) {
						CuadranteDatabaseHelper.resetTiposDia(configuracion.getApplicationContext());
						configuracion.settings.setHoursFormat("HYM");
					}
					break;

				case 1:
					if (!configuracion.settings.getHoursFormat().equals("DEC")) {
						CuadranteDatabaseHelper.normalizeTiposDia(configuracion.getApplicationContext());
						configuracion.settings.setHoursFormat("DEC");
					}
					break;

			}
			// Guardo el calendario por el cual voy a trabajar
			CuadranteDatabaseHelper.updateConfiguracion(configuracion.getApplicationContext(),configuracion.settings);
			configuracion.loadOptions(configuracion.getApplicationContext().getResources());
		} catch (AppException e) {
			Toast.makeText(configuracion.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
		dialog.dismiss();
	}

}
