package com.landerex.cuadraturnos_free;

import android.content.Intent;
import android.view.View;

import com.landerex.calendar.CalendarDate;

/**
 * Opens the extra hours edit activity for the selected day when the view is tapped.
 */
final class ExtraHoursClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	ExtraHoursClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Opens HorasExtraDia with request code 5 for the day selected in the shown month. Selected
	 * days are looked up by an MM+YYYY key.
	 */
	public final void onClick(View v) {

		// Se averigua el número de día, que nos servirá de identificador
		String idDia = Integer.valueOf(cuadrante.calendarAdapter.getTagValue(
				(CalendarDate.twoDigits(cuadrante.calendarAdapter.getMonth()) + CalendarDate
						.twoDigits(cuadrante.calendarAdapter.getYear()))).intValue()).toString();

		// The day id is DD+MM+YYYY stored as an int, so days below 10 keep a single digit. From
		// 502YYYY this gives year YYYY, month "02" and day "5".
		String annoSel = idDia.substring(idDia.length() - 4);

		String mesSel = idDia.substring(idDia.length() - 6, idDia.length() - 4);
		String diaSel = idDia.substring(0, idDia.length() - 6);

		Intent intent = new Intent(cuadrante, HorasExtraDia.class);

		intent.putExtra("day", diaSel);
		intent.putExtra("month", mesSel);
		intent.putExtra("year", annoSel);

		cuadrante.startActivityForResult(intent, 5);
	}
}
