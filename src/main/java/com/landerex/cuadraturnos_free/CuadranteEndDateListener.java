package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;

/**
 * Listener de fecha de fin del DateDialog de la actividad Cuadrante para contadores
 * 
 */
final class CuadranteEndDateListener implements DatePickerDialog.OnDateSetListener {
	
	final Cuadrante cuadrante;
	
	CuadranteEndDateListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Método llamado en el momento en que el usuario selecciona una fecha en el DatePickerDialog
	 * de la actividad Cuadrante
	 */
	@Override
	public final void onDateSet(DatePicker dp,int year,int month,int day) {
        // The end fields and todayDate take the picked date only when it is accepted.
        CalendarDate end = new CalendarDate(day,month,year);
        String dateString = Integer.valueOf(day).toString()
        	+" "+CalendarDate.monthAbbreviation(cuadrante.getResources(),Integer.valueOf(month))
        	+" "+Integer.valueOf(year).toString();
        // An end date equal to the start date is accepted. Only an earlier one is rejected.
        if (cuadrante.yearStartDate.getTimeInMillis() > end.getTimeInMillis()) {
	        Toast toast = Toast.makeText(cuadrante.getApplicationContext(), 
	        		cuadrante.getString(R.string.fecha_inicio_superior_fecha_fin),Toast.LENGTH_SHORT);
	        toast.show();
        } else {
	        cuadrante.endYear = year;
	        cuadrante.endMonth = month;
	        cuadrante.endDay = day;
	        cuadrante.todayDate = end;
	        cuadrante.endDateButton.setText(dateString);
	        // The tag holds the end year as text.
	        cuadrante.endDateButton.setTag(Integer.valueOf(cuadrante.endYear).toString());
	        cuadrante.loadCounters(cuadrante.yearStartDate,cuadrante.todayDate);
        }
	}
}
