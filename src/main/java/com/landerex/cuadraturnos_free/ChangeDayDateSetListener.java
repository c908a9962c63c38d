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

  final CambioDia dialog;


  /**
   * Constructor del listener
   * @param cambioDia CambioDia
   */
  ChangeDayDateSetListener(CambioDia cambioDia) {
    dialog = cambioDia;
  }


  @Override
  public void onDateSet(DatePicker view, int pyear, int pmonth, int day) {
    dialog.year2 = pyear;
    dialog.month2 = pmonth;
    dialog.day2 = day;
    dialog.date2 = new CalendarDate(dialog.day2, dialog.month2, dialog.year2);
    String weekDay = CalendarDate.weekdayName(dialog.getResources(), dialog.date2.isoWeekday());
    String selectedDate = weekDay+" "+Integer.toString(dialog.day2)+" "+CalendarDate.monthName(dialog.getResources(), dialog.month2)+" "+Integer.toString(dialog.year2);
    dialog.dateButton2.setText(selectedDate);

    TextView typeText2 = (TextView)dialog.findViewById(R.id.DC_txtTipoDeDia2);
    // The type text is cleared first, so an unset day or an unmatched type does not keep the
    // previous date's text.
    typeText2.setText("");

    dialog.dayInfo2 = null;
    DutyEntry[] dayTypeList = CuadranteDatabaseHelper.getDatosDelDia(dialog.getApplicationContext(), dialog.date2);
    // Only a single entry is used. With none or several, dayInfo2 stays null.
    if (dayTypeList.length == 1) {
      dialog.dayInfo2 = dayTypeList[0];
    }
    if (dialog.dayInfo2 != null) {
      String cuadrante = dialog.dayInfo2.getCuadrante();
      String modifier = dialog.dayInfo2.getModifier();
      // A non-empty modifier overrides the base value when looking up the description.
      if (modifier == null || modifier.equals("")) {
        modifier = cuadrante;
      }
      // The first type with a matching id wins. With no match, the text stays empty.
      for (int i=0; i < CambioDia.dayTypes.length; i++) {
        if (CambioDia.dayTypes[i].dayTypeId.equals(modifier)) {
          typeText2.setText(CambioDia.dayTypes[i].description);
          break;
        }
      }
    }
  }

}
