package com.landerex.cuadraturnos_free;

import android.content.Intent;
import android.view.View;

import com.landerex.calendar.CalendarDate;

/**
 * Listener for note clicks. It opens the day note activity.
 */
final class NotaClickListener implements View.OnClickListener {

	final Cuadrante cuadrante;

	NotaClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	public final void onClick(View v) {

		// The clicked view's tag holds the note id as decimal text.
		int idNota = Integer.valueOf(v.getTag().toString()).intValue();

		// Se averigua el número de día, que nos servirá de identificador
		String idDia = Integer.valueOf(cuadrante.calendarAdapter.getTagValue(CalendarDate
				.twoDigits(cuadrante.calendarAdapter.getMonth())
				+ CalendarDate.twoDigits(cuadrante.calendarAdapter.getYear())).intValue()).toString();

		// Same split as in ExtraHoursClickListener. From 502YYYY, the year is the last four
		// characters, the month the two before them, and the day whatever remains (one or two
		// digits).
		String annoSel = idDia.substring(idDia.length() - 4);

		String mesSel = idDia.substring(idDia.length() - 6, idDia.length() - 4);
		String diaSel = idDia.substring(0, idDia.length() - 6);

		Intent intent = new Intent(cuadrante, NotaDia.class);
		intent.putExtra("idNota", idNota);
		intent.putExtra("day", diaSel); // para enviar el día seleccionado
		intent.putExtra("month", mesSel); // para enviar el mes seleccionado
		intent.putExtra("year", annoSel); // para enviar el año seleccionado
		
		// Request code 4 marks results coming back from NotaDia.
		cuadrante.startActivityForResult(intent, 4);
	}
}
