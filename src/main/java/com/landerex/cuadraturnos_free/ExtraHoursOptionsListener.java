/*
 * Handles the context menu for the extra hours of one day, given as a CalendarDate. Option 0 opens
 * HorasExtraDia for that day with request code 5. Option 1 clears the day's stored data, refreshes
 * the extra hours list, hides the extra hours marker on that day's cell in every cached calendar
 * page, and reloads the schedule. Other options show an error toast, and the dialog is dismissed
 * in every case.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

import java.util.Calendar;

/**
 * Listen for event when the user selects an option from the extra hours context menu. Options
 * include edition and removal.
 */
final class ExtraHoursOptionsListener implements DialogInterface.OnClickListener {

	private final CalendarDate calendario;
	final Cuadrante cuadrante;

	ExtraHoursOptionsListener(Cuadrante cuadrante, CalendarDate calendario) {
		this.cuadrante = cuadrante;
		this.calendario = calendario;
	}

	public final void onClick(DialogInterface dialog, int item) {
		RelativeLayout diaTmp;
		Integer campo;

		switch (item) {
		case 0: // Editar horas extra para el día seleccionado
			Intent intent = new Intent(cuadrante, HorasExtraDia.class);

			// Day, month and year are sent as plain numbers without padding, and the month is the
			// zero-based Calendar.MONTH value, so 5 March 2024 sends "5", "2" and "2024".
			String iAnno = Integer.valueOf(calendario.get(Calendar.YEAR)).toString();
			String iMes = Integer.valueOf(calendario.get(Calendar.MONTH)).toString();
			String iDia = Integer.valueOf(calendario.get(Calendar.DATE)).toString();

			intent.putExtra("day", iDia);
			intent.putExtra("month", iMes);
			intent.putExtra("year", iAnno);

			cuadrante.startActivityForResult(intent, 5);
			break;
		case 1: // Eliminar horas extra del día seleccionado
			try {
				CuadranteDatabaseHelper.clearDatosDia(cuadrante.getApplicationContext(), calendario);
				cuadrante.setupExtraHoursSpinner();

				// Uses the same cell id scheme as the calendar, two-digit day, month and year
				// joined and parsed, so the leading zero of a day below 10 is dropped.
				campo = Integer.valueOf(CalendarDate.twoDigits(calendario.get(Calendar.DATE))
						+ CalendarDate.twoDigits(calendario.get(Calendar.MONTH))
						+ CalendarDate.twoDigits(calendario.get(Calendar.YEAR)));

				for (int i = 0; i < cuadrante.calendarAdapter.getPageViews().size(); i++) {
					diaTmp = (RelativeLayout) ((View) cuadrante.calendarAdapter.getPageViews().get(i))
							.findViewById(campo);
					if (diaTmp != null) {
						diaTmp.findViewById(R.id.CI_hayHorasExtra)
								.setVisibility(View.GONE);
					}
				}
				cuadrante.refreshSchedule();
			} catch (AppException ae) {
				// A database failure skips the marker and schedule refresh and is shown as a long
				// toast.
				Toast.makeText(cuadrante.getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG)
					.show();
			}
			break;
		default:
			Toast.makeText(cuadrante.getApplicationContext(),
					cuadrante.getString(R.string.opcion_no_valida), Toast.LENGTH_LONG).show();
		}
		dialog.dismiss();
	}
}
