/*
 * Stores the start time picked in a TimePickerDialog on DetalleTipoDia and shows it on the
 * start-time button as zero-padded hours and minutes.
 */
package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;

final class DetalleTipoDiaHoraInicioListener implements TimePickerDialog.OnTimeSetListener {
    
    /**
     * Referencia al objeto DetalleTipoDia que lo invoca
     */
    final DetalleTipoDia dia;
    
    DetalleTipoDiaHoraInicioListener(final DetalleTipoDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        // Both numbers are kept in the activity, apart from the display text.
        dia.horaInicioHora = hourOfDay;
        dia.horaInicioMinuto = minute;
        // For example, 18:30 shows as "18 : 30".
        final String timeString = new StringBuilder().append(CalendarDate.twoDigits(dia.horaInicioHora))
               .append(" : ").append(CalendarDate.twoDigits(dia.horaInicioMinuto)).toString();
        dia.botonHoraInicio.setText(timeString);
    }
}
