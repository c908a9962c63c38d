/*
 * Applies a date picked in a DatePickerDialog to HorasExtraDia. It stores the year, month and day
 * and a CalendarDate built from them. It then shows day, full month name and year on the date
 * button and reloads the overtime.
 */
package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.landerex.calendar.CalendarDate;

final class HorasExtraDiaFechaListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Referencia a la clase que lo invoca
     */
    final HorasExtraDia dia;
    
    HorasExtraDiaFechaListener(final HorasExtraDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        dia.year = year; 
        dia.month = monthOfYear;
        dia.day = dayOfMonth;
        // The date is built from the fields just set, in day, month, year order.
        dia.date = new CalendarDate(dia.day, dia.month, dia.year);
        
        final StringBuilder buffer = new StringBuilder();
        
        buffer.append(Integer.toString(dia.day))
              .append(" ")
              .append(CalendarDate.monthName(dia.getResources(), Integer.valueOf(dia.month)))
              .append(" ")
              .append(Integer.toString(dia.year));
        
        dia.dateButton.setText(buffer.toString());
        
        // Called last, once the fields, dia.date and the label all hold the new date.
        dia.loadExtraHours();
    }
}
