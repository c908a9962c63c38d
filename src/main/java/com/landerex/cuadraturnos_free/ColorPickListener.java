/*
 * Turns an int color into a "#RRGGBB" string and stores it as the today border color in the
 * Configuracion's settings. It then writes the settings to the database and reloads the options.
 */
package com.landerex.cuadraturnos_free;

import android.graphics.Color;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

final class ColorPickListener implements
		yuku.ambilwarna.h {
	final Configuracion settings;

	ColorPickListener(Configuracion settings) {
		this.settings = settings;
	}

	@Override
	public final void a(int color) {
		// Componer el color en formato #RRGGBB
		String cadena = Integer.toHexString(Color.red(color));
		// Integer.toHexString adds no leading zero, so single digits are padded: red 10 gives "a",
		// then "0a". Color 0xFF0A80FF ends as "#0a80ff", lowercase and without alpha.
		cadena = (cadena.length() == 1) ? ("0" + cadena) : cadena;
		String aux = Integer.toHexString(Color.green(color));
		cadena = cadena + ((aux.length() == 1) ? ("0" + aux) : aux);
		aux = Integer.toHexString(Color.blue(color));
		cadena = "#" + cadena + ((aux.length() == 1) ? ("0" + aux) : aux);
		try {
			settings.settings.setTodayBorderColor(cadena);
			// Guardar la configuracion
			CuadranteDatabaseHelper.updateConfiguracion(settings.getApplicationContext(), settings.settings);
			settings.loadOptions(settings.getApplicationContext().getResources());
		} catch (AppException w) {
			// On a failed save the border color stays changed in memory and the options are not
			// reloaded.
			Toast.makeText(settings.getApplicationContext(), w.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
}
