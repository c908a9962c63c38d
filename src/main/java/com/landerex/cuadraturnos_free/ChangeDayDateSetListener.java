/*
 * Records the second date of a day swap on the CambioDia activity. It writes the chosen year,
 * month and day into the activity's fields, then builds date2 from them and shows a weekday, day,
 * month-name and year label on dateButton2. It then looks up that date's stored entry and shows
 * the matching day-type description, or leaves the text empty.
 */
package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.calendar.CalendarDate;
import com.landerex.model.DutyEntry;

/**
 * Listener para la seleccion de la segunda fecha en el cambio de dia
 */
final class ChangeDayDateSetListener implements DatePickerDialog.OnDateSetListener {

  final CambioDia cambioDia;


  /**
   * Constructor del listener
   * @param cambioDia CambioDia
   */
  ChangeDayDateSetListener(CambioDia cambioDia) {
    this.cambioDia = cambioDia;
  }


  @Override
  public void onDateSet(DatePicker view, int pyear, int pmonth, int day) {
    cambioDia.year2 = pyear;
    cambioDia.month2 = pmonth;
    cambioDia.day2 = day;
    cambioDia.date2 = new CalendarDate(cambioDia.day2, cambioDia.month2, cambioDia.year2);
    String weekDay = CalendarDate.weekdayName(cambioDia.getResources(), cambioDia.date2.isoWeekday());
    String selectedDate = weekDay+" "+Integer.toString(cambioDia.day2)+" "+CalendarDate.monthName(cambioDia.getResources(), cambioDia.month2)+" "+Integer.toString(cambioDia.year2);
    cambioDia.dateButton2.setText(selectedDate);

    TextView typeText2 = (TextView)cambioDia.findViewById(R.id.DC_txtTipoDeDia2);
    // The text is cleared first, so a previous date's type does not linger when the new date has
    // no entry or no matching type.
    typeText2.setText("");

    cambioDia.dayInfo2 = null;
    DutyEntry[] dayTypeList = CuadranteDatabaseHelper.getDatosDelDia(cambioDia.getApplicationContext(), cambioDia.date2);
    // dayInfo2 is set only when exactly one entry exists. Otherwise it stays null, and no type is
    // shown.
    if (dayTypeList.length == 1) {
      cambioDia.dayInfo2 = dayTypeList[0];
    }
    if (cambioDia.dayInfo2 != null) {
      String cuadrante = cambioDia.dayInfo2.getCuadrante();
      String modifier = cambioDia.dayInfo2.getModifier();
      // A non-empty modifier overrides the base cuadrante type. A null or empty modifier falls
      // back to the base type.
      if (modifier == null || modifier.equals("")) {
        modifier = cuadrante;
      }
      // This is a linear search that stops at the first matching id. If nothing matches, the label
      // stays empty.
      for (int i=0; i < CambioDia.dayTypes.length; i++) {
        if (CambioDia.dayTypes[i].dayTypeId.equals(modifier)) {
          typeText2.setText(CambioDia.dayTypes[i].description);
          break;
        }
      }
    }
  }

}
