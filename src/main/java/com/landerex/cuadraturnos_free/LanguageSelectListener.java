package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

import java.util.Locale;

/**
 * Index 0 sets Spanish (ES), 1 English (GB) and 2 French (FR). The choice is saved to storage,
 * applied to the resources, and then the options are reloaded.
 */
final class LanguageSelectListener implements
		DialogInterface.OnClickListener {
	final Configuracion settings;

	LanguageSelectListener(Configuracion settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Obtener los recursos y la configuracion actuales
			Resources res = settings.getApplicationContext().getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();

			// Any other index changes no locale, but the current settings are still saved and the
			// options reloaded.
			if (which == 0) {
				Locale loc = new Locale("es", "ES");
				Locale.setDefault(loc);
				conf.locale = loc;
				// Actualizar la configuracion
				settings.settings.setLanguage(loc.getLanguage());
				settings.settings.setCountry(loc.getCountry());
			} else if (which == 1) {
				Locale loc = new Locale("en", "GB");
				Locale.setDefault(loc);
				conf.locale = loc;
				// Actualizar la configuracion
				settings.settings.setLanguage(loc.getLanguage());
				settings.settings.setCountry(loc.getCountry());
			} else if (which == 2) {
				Locale loc = new Locale("fr", "FR");
				Locale.setDefault(loc);
				conf.locale = loc;
				// Actualizar la configuracion
				settings.settings.setLanguage(loc.getLanguage());
				settings.settings.setCountry(loc.getCountry());
			}

			// Guardar la configuracion
			CuadranteDatabaseHelper.updateConfiguracion(settings.getApplicationContext(), settings.settings);
			// Aplicar el nuevo idioma y recargar las opciones
			res.updateConfiguration(conf, dm);
			// Reached only if saving succeeded. On an AppException the resources keep their old
			// configuration, even though Locale.setDefault has already run.
			settings.loadOptions(settings.getApplicationContext().getResources());
		} catch (AppException ae) {
			Toast.makeText(settings.getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
		// Runs after success and after an AppException alike.
		dialog.dismiss();
	}

}
