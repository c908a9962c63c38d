/*
 * Handles a date picked for a Cuadrante field. It formats the picked date as text and works out
 * which day is being edited from the calendar adapter's tag value for the shown month. It then
 * saves the text under that day and the tag of Cuadrante.editingField, and shows it in that field.
 * The static editingField must already be set when the dialog reports a date.
 */
package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

/**
 * Listener para el desplegable de fechas
 */
final class CuadranteFechaListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Referencia al objeto Cuadrante que lo invoca
     */
    final Cuadrante cuadrante;

    CuadranteFechaListener(final Cuadrante cuadrante) {
        super();
        this.cuadrante = cuadrante;
    }

    /**
     * The picked date only gives the stored text; the day the value is saved under comes from the
     * adapter.
     */
    public final void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        final CalendarDate date = new CalendarDate(dayOfMonth, monthOfYear, year);
        final String dateString = CalendarDate.dayFormat.format(date.getTime());
        // The key is a two-digit month followed by the year of the shown month. For example,
        // month 3 of 2024 gives "032024".
        String fecha = new StringBuilder().append(CalendarDate.twoDigits(cuadrante.calendarAdapter.getMonth()))
               .append(CalendarDate.twoDigits(cuadrante.calendarAdapter.getYear())).toString();
        // The tag value is read as day, two-digit month and four-digit year. For example, 5032024
        // gives año "2024", mes "03" and dia "5". The day has no leading zero, so it takes
        // whatever precedes the last six digits, and the value needs at least seven digits.
        fecha = Integer.valueOf(cuadrante.calendarAdapter.getTagValue(fecha).intValue()).toString();
        final String año = fecha.substring(fecha.length() - 4);
        final String mes = fecha.substring(fecha.length() - 6, fecha.length() - 4);
        final String dia = fecha.substring(0, fecha.length() - 6);
        final CalendarDate date2 = new CalendarDate(Integer.valueOf(dia), Integer.valueOf(mes), Integer.valueOf(año));
        try {
            CuadranteDatabaseHelper.saveCampoDato(cuadrante.getApplicationContext(),
                    CalendarDate.dateTimeFormat.format(date2.getTime()), Cuadrante.editingField.getTag()
                    .toString(), dateString);
            // The field text changes only after the save succeeds; on AppException it keeps its
            // old text and a long toast shows the message.
            Cuadrante.editingField.setText(dateString);
        } catch (AppException e) {
            Toast.makeText(cuadrante.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
