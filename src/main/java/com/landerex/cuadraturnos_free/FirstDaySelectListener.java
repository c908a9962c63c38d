/*
 * Stores the week's first day chosen in a list dialog. The chosen text becomes the weekday letter,
 * which is written to the database before the options are reloaded. A failed save only shows its
 * message.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

final class FirstDaySelectListener implements
		DialogInterface.OnClickListener {
	final Configuracion settings;
	private final String[] values;

	FirstDaySelectListener(Configuracion settings, String[] values) {
		this.settings = settings;
		this.values = values;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The round trip through weekdayIndex and weekdayLetter stores any accepted form as
			// the letter. For example, Monday's name gives 1, then the L string, while
			// unrecognised text gives -1 and so the undefined string.
			settings.settings.setWeekStart(CalendarDate
					.weekdayLetter(settings.getApplicationContext().getResources(), CalendarDate.weekdayIndex(
							settings.getApplicationContext().getResources(), values[which])));
			// Guardar la configuracion
			CuadranteDatabaseHelper.updateConfiguracion(settings.getApplicationContext(), settings.settings);
			settings.loadOptions(settings.getApplicationContext().getResources());
		} catch (AppException ae) {
			Toast.makeText(settings.getApplicationContext(), ae.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		// Closes the dialog after success or after an AppException.
		dialog.dismiss();
	}
}
