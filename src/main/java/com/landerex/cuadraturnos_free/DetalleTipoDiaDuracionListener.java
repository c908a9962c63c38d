/*
 * Stores the shift duration picked in a TimePickerDialog on DetalleTipoDia and shows it on the
 * duration button with the localized hour and minute abbreviations.
 */
package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;

final class DetalleTipoDiaDuracionListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * Referencia al objeto DetalleTipoDia que lo invoca
     */
    final DetalleTipoDia dia;
    
    DetalleTipoDiaDuracionListener(final DetalleTipoDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        // The picked numbers are kept in the activity's fields as well as in the label text.
        dia.horasTurnoHoras = hourOfDay;
        dia.horasTurnoMinutos = minute;
        // For example, 7 hours 5 minutes gives "07 <horas_abr> 05 <minutos_abr>".
        final String timeString = new StringBuilder().append(CalendarDate.twoDigits(dia.horasTurnoHoras)).append(" ")
                .append(dia.getString(R.string.horas_abr)).append(" ")
                .append(CalendarDate.twoDigits(dia.horasTurnoMinutos)).append(" ")
                .append(dia.getString(R.string.minutos_abr)).toString();
        dia.botonHorasTurno.setText(timeString);
    }
}
