package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;

/**
 * Listener que guarda el campo modificado y actualiza la vista.
 * Es llamado por el timePickerDialog cuando se selecciona una hora.
 */
final class CuadranteHoraListener implements TimePickerDialog.OnTimeSetListener {
    
    /**
     * Referencia al objeto Cuadrante que lo invoca
     */
    final Cuadrante cuadrante;
    
    CuadranteHoraListener(final Cuadrante cuadrante) {
        super();
        this.cuadrante = cuadrante;
    }

    /**
     * Saves the picked time for the field being edited, under the date of the selected grid cell.
     */
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        // The label looks like "09 : 05" for 9:05. Both parts are padded to two digits.
        final String timeString = CalendarDate.twoDigits(hourOfDay) + " : " + CalendarDate.twoDigits(minute);
        // The key is the two-digit month followed by the year of the shown month. For example,
        // month 3 of 2024 gives "032024".
        String fecha = new StringBuilder().append(CalendarDate.twoDigits(cuadrante.calendarAdapter.getMonth()))
               .append(CalendarDate.twoDigits(cuadrante.calendarAdapter.getYear())).toString();
        fecha = Integer.valueOf(cuadrante.calendarAdapter.getTagValue(fecha).intValue()).toString();
        // The cell date's digits are sliced from the end: the last four are the year, the two
        // before are the month, and the rest is the day. For example, 5032024 gives 5, 03, 2024.
        final String año = fecha.substring(fecha.length() - 4);
        final String mes = fecha.substring(fecha.length() - 6, fecha.length() - 4);
        final String dia = fecha.substring(0, fecha.length() - 6);
        final CalendarDate date2 = new CalendarDate(Integer.valueOf(dia), Integer.valueOf(mes), Integer.valueOf(año));
        try {
            CuadranteDatabaseHelper.saveCampoDato(cuadrante.getApplicationContext(),
                    CalendarDate.dateTimeFormat.format(date2.getTime()), Cuadrante.editingField.getTag()
                    .toString(), timeString);
            // The field text is updated only when the save succeeds.
            Cuadrante.editingField.setText(timeString);
        } catch (AppException e) {
            Toast.makeText(cuadrante.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
