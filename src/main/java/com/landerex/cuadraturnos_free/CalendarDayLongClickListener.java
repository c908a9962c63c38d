/*
 * Handles a long press on a day cell in the calendar grid. It decodes the cell's numeric view id
 * into day, month and year. If the day is in a month other than the one the adapter shows, it
 * moves to that month instead of editing. Otherwise it moves the focus highlight from the
 * previously focused cell to this one. It then refuses to edit days after
 * CalendarDate.referenceDate, and days whose single stored entry records a change. For any other
 * day it opens the shift-type picker.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.calendar.CalendarDate;
import com.landerex.model.DutyEntry;

import java.util.Calendar;

/**
 * Listener para la pulsacion larga de los dias en la vista del calendario
 */
final class CalendarDayLongClickListener implements AdapterView.OnItemLongClickListener {

  final Cuadrante cuadrante;


  /**
   * Constructor del listener
   * @param activity Cuadrante
   */
  CalendarDayLongClickListener(Cuadrante activity) {
    cuadrante = activity;
  }


  @Override
  public boolean onItemLongClick(AdapterView<?> parent,
      View v,
      int position,
      long id) {
    // The tapped item is a RelativeLayout whose first child carries the encoded id, so the adapter
    // must build cells in that shape.
    RelativeLayout indivLayout = (RelativeLayout)((RelativeLayout) v).getChildAt(0);
    //el id de la vista se compone del dia, el mes (2 cifras) y el anho (4 cifras)
    String idDia = (Integer.valueOf(indivLayout.getId())).toString();
    // The last four digits are the year, the two before them are the month, and the rest is the
    // day. For example, id 5032024 gives year "2024", month "03" and day "5". An id shorter than
    // seven digits makes substring throw.
    String year = idDia.substring(idDia.length()-4);
    String month = idDia.substring(idDia.length()-6, idDia.length()-4);
    String day = idDia.substring(0, idDia.length()-6);

    int nDay = Integer.valueOf(day);
    int nMonth = Integer.valueOf(month);
    int nYear = Integer.valueOf(year);
    // Grid cells that spill over from neighbouring months are routed here. Returning true consumes
    // the press, so no picker opens for them.
    if ( (nMonth < cuadrante.calendarAdapter.getMonth() && nYear == cuadrante.calendarAdapter.getYear()) ||
        nYear < cuadrante.calendarAdapter.getYear() ) {
      cuadrante.irMesAnterior();
      return true;
    }
    if ( (nMonth > cuadrante.calendarAdapter.getMonth() && nYear == cuadrante.calendarAdapter.getYear()) ||
        nYear > cuadrante.calendarAdapter.getYear() ) {
      cuadrante.irMesSiguiente();
      return true;
    }

    String modMonth = CalendarDate.twoDigits(cuadrante.calendarAdapter.getMonth());
    String modYear = CalendarDate.twoDigits(cuadrante.calendarAdapter.getYear());
    // The adapter keeps the previously focused cell's view id under the month+year key. A null
    // result means no cell is focused yet, so there is nothing to clear.
    Integer prevPos = cuadrante.calendarAdapter.getTagValue(modMonth+modYear);

    if (prevPos != null) {
      GridView gv = (GridView)cuadrante.currentPage.findViewById(R.id.gridview_calendario);
      RelativeLayout indiv1Layout = (RelativeLayout)gv.findViewById(prevPos);
      cuadrante.clearFocusOnDay (indiv1Layout);
    }

    cuadrante.setFocusOnDay(indivLayout);

    CalendarDate auxCal = new CalendarDate(nDay, nMonth, nYear);
    DutyEntry dayInfo = null;
    DutyEntry[] dayTypeList = CuadranteDatabaseHelper.getDatosDelDia(cuadrante.getApplicationContext(), auxCal);
    // Only a single stored entry counts as data for the day. Zero entries, or more than one, leave
    // dayInfo null, and the day is then treated as editable.
    if (dayTypeList.length == 1) {
      dayInfo = dayTypeList[0];
    }

    // Dates later than referenceDate cannot take data. The toast states the limit as day/month
    // name/year.
    if (auxCal.getTimeInMillis() > CalendarDate.referenceDate.getTimeInMillis()) {
      Toast.makeText(cuadrante.getApplicationContext(), cuadrante.getString(R.string.no_introducir_datos)+"\n"+cuadrante.getString(R.string.fecha_superior_a)+" "+CalendarDate.referenceDate.get(Calendar.DAY_OF_MONTH)+"/"+CalendarDate.monthName(cuadrante.getResources(), CalendarDate.referenceDate.get(Calendar.MONTH))+"/"+CalendarDate.referenceDate.get(Calendar.YEAR), Toast.LENGTH_LONG).show();
      return true;
    }

    if (dayInfo != null) {
      // A day already involved in a shift change is locked against a new type.
      if (dayInfo.getChange()) {
        Toast.makeText(cuadrante.getApplicationContext(), cuadrante.getString(R.string.no_modificar_dia)+"\n"+cuadrante.getString(R.string.cambio_sobre_ese_dia)+" ", Toast.LENGTH_LONG).show();
        return true;
      }
    }

    cuadrante.showShiftTypePicker(indivLayout);

    return true;
  }
}
