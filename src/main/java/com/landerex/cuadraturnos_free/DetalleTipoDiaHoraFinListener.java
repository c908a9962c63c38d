/*
 * Stores the end time picked in a TimePickerDialog on DetalleTipoDia and shows it on the end-time
 * button as zero-padded hours and minutes.
 */
package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;

final class DetalleTipoDiaHoraFinListener implements TimePickerDialog.OnTimeSetListener {
    
    /**
     * Referencia al objeto DetalleTipoDia que lo invoca
     */
    final DetalleTipoDia dia;
    
    DetalleTipoDiaHoraFinListener(final DetalleTipoDia dia) {
        super();
        this.dia = dia;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        // Both numbers are kept in the activity, apart from the display text.
        dia.horaFinalHora = hourOfDay;
        dia.horaFinalMinuto = minute;
        // For example, 9:05 shows as "09 : 05".
        final String timeString = new StringBuilder().append(CalendarDate.twoDigits(dia.horaFinalHora)).append(" : ")
                .append(CalendarDate.twoDigits(dia.horaFinalMinuto)).toString();
        dia.botonHoraFinal.setText(timeString);
    }
}
