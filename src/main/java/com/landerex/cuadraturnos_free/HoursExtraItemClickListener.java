/*
 * Opens the per-day extra-hours screen when a row of the extra-hours list is tapped. The row's
 * date comes from the tag of its LHE_fecha view. Rows whose tag starts with the total-hours string
 * are ignored. For other rows the date is parsed with dateTimeFormat and sent to HorasExtraDia as
 * day, month and year strings, with request code 5.
 */
package com.landerex.cuadraturnos_free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Listener para el click sobre las horas extra
 */
final class HoursExtraItemClickListener implements AdapterView.OnItemClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  HoursExtraItemClickListener(Cuadrante activity) {
    cuadrante = activity;
  }


  @Override
  public void onItemClick(AdapterView<?> parent,
                          View view,
                          int position,
                          long id) {
    RelativeLayout indivLayout = (RelativeLayout)view;
    TextView tDate = (TextView)indivLayout.findViewById(R.id.LHE_fecha);
    String date = tDate.getTag().toString();

    // The total row carries a text tag instead of a date, so it must be skipped before parsing.
    if (!date.startsWith(cuadrante.getString(R.string.total_horas_extra))) {//no mostramos la fecha si es total horas extra
      CalendarDate dateAux = new CalendarDate();
      try {
        dateAux.setTime( CalendarDate.dateTimeFormat.parse(date) );
      } catch (ParseException pe) {}

      String year = Integer.valueOf( dateAux.get(Calendar.YEAR) ).toString();
      // The values are sent unpadded, exactly as get() returns them, for example "7" and not "07".
      String month = Integer.valueOf( dateAux.get(Calendar.MONTH) ).toString();
      String day = Integer.valueOf( dateAux.get(Calendar.DAY_OF_MONTH) ).toString();

      Intent intent = new Intent(cuadrante, HorasExtraDia.class);
      intent.putExtra("day", day);
      intent.putExtra("month", month);
      intent.putExtra("year", year);
      cuadrante.startActivityForResult(intent, 5);
    }
  }

}
