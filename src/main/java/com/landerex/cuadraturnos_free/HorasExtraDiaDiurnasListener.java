/*
 * Stores the daytime overtime picked in a TimePickerDialog on HorasExtraDia and shows it on its
 * button. A zero duration blanks the button text instead of showing zeros.
 */
package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;

final class HorasExtraDiaDiurnasListener implements TimePickerDialog.OnTimeSetListener {
    
    /**
     * Referencia a la clase que lo invoca
     */
    final HorasExtraDia dia;
    
    HorasExtraDiaDiurnasListener(final HorasExtraDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        // The fields are set even for 0:00, so the stored values and the blank label agree.
        dia.diurnalHours = hourOfDay;
        dia.diurnalMinutes = minute;
        String timeString;
        // For example, 2:30 gives "02 <horas_abr> 30 <minutos_abr> " with a trailing space. Only 0
        // hours together with 0 minutes leaves the label blank.
        if ((dia.diurnalHours != 0) || (dia.diurnalMinutes != 0)) {
            timeString = new StringBuilder().append(CalendarDate.twoDigits(dia.diurnalHours)).append(" ")
                    .append(dia.getString(R.string.horas_abr)).append(" ")
                    .append(CalendarDate.twoDigits(dia.diurnalMinutes)).append(" ")
                    .append(dia.getString(R.string.minutos_abr)).append(" ").toString();
        } else {
            timeString = "";
        }
        dia.diurnalHoursButton.setText(timeString);
    }
}
