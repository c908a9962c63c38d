/*
 * Stores the night overtime picked in a TimePickerDialog on HorasExtraDia and shows it on its
 * button. A zero duration blanks the button text instead of showing zeros.
 */
package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;

final class HorasExtraDiaNocturnasListener implements TimePickerDialog.OnTimeSetListener {
    
    /**
     * Referencia a la clase que lo invoca
     */
    final HorasExtraDia dia;
    
    HorasExtraDiaNocturnasListener(final HorasExtraDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        dia.nocturnalHours = hourOfDay;
        dia.nocturnalMinutes = minute;
        // Starts empty and is replaced only when the time is nonzero.
        String timeString = "";
        // For example, 3:00 gives "03 <horas_abr> 00 <minutos_abr> " with a trailing space. Only 0
        // hours together with 0 minutes keeps the label blank.
        if ((dia.nocturnalHours != 0) || (dia.nocturnalMinutes != 0)) {
            timeString = new StringBuilder().append(CalendarDate.twoDigits(dia.nocturnalHours)).append(" ")
                    .append(dia.getString(R.string.horas_abr)).append(" ")
                    .append(CalendarDate.twoDigits(dia.nocturnalMinutes)).append(" ")
                    .append(dia.getString(R.string.minutos_abr)).append(" ").toString();
        }
        dia.nocturnalHoursButton.setText(timeString);
    }
}
