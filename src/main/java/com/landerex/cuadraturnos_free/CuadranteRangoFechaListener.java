package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;

/**
 * Asigna la fecha que ha seleccionado el usuario a la variable que indica el
 * inicio del intervalo. Si no supera la fecha final, la muestra y recarga
 * los datos del intervalo.
 */
final class CuadranteRangoFechaListener implements DatePickerDialog.OnDateSetListener {
    
    /**
     * Referencia al objeto Cuadrante que lo invoca
     */
    final Cuadrante cuadrante;
    
    CuadranteRangoFechaListener(final Cuadrante cuadrante) {
        super();
        this.cuadrante = cuadrante;
    }

    @Override
    public final void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        // The start fields and yearStartDate take the picked date only when it is accepted.
        final CalendarDate start = new CalendarDate(dayOfMonth, monthOfYear, year);
        final StringBuilder buffer = new StringBuilder();
        
        // The label is the day, the abbreviated month and the year. For example: "5 <abbr> 2024".
        buffer.append(Integer.valueOf(dayOfMonth).toString())
              .append(" ")
              .append(CalendarDate.monthAbbreviation(cuadrante.getResources(), Integer.valueOf(monthOfYear)))
              .append(" ")
              .append(Integer.valueOf(year).toString());
        
        final String startTime = buffer.toString();
        
        // todayDate is the end of the range. A start equal to it is accepted.
        if (start.getTimeInMillis() > cuadrante.todayDate.getTimeInMillis()) {
            Toast.makeText(cuadrante.getApplicationContext(),
                    cuadrante.getString(R.string.fecha_inicio_superior_fecha_fin), Toast.LENGTH_SHORT).show();
        } else {
            cuadrante.startYear = year;
            cuadrante.startMonth = monthOfYear;
            cuadrante.startDay = dayOfMonth;
            cuadrante.yearStartDate = start;
            cuadrante.startDateButton.setText(startTime);
            // The tag holds only the year, as a string.
            cuadrante.startDateButton.setTag(Integer.valueOf(cuadrante.startYear).toString());
            // Reloads the counters for the new start through todayDate.
            cuadrante.loadCounters(cuadrante.yearStartDate, cuadrante.todayDate);
        }
    }
}
