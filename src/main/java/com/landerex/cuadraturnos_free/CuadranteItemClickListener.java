package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;

/**
 * Listener que detecta pulsaciones hechas a los días de las rejillas (GridView)
 * de cada mes
 * 
 */
final class CuadranteItemClickListener implements AdapterView.OnItemClickListener {

	final Cuadrante cuadrante;
	
	CuadranteItemClickListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Método llamado cuando el usuario pulsa un día en particular
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Obtener la celda del día pulsado
		RelativeLayout day = (RelativeLayout) ((RelativeLayout)v).getChildAt(0);
		// El id de cada día termina con el mes (dos dígitos) y el año (cuatro dígitos)
		int idDay = day.getId();
	 	String idDayStr = Integer.valueOf(idDay).toString();
	 	// Extraer el año
	 	String yearStr = idDayStr.substring(idDayStr.length()-4);
	 	// Extraer el mes
	 	int mm = Integer.valueOf(idDayStr.substring(idDayStr.length()-6,idDayStr.length()-4));
	 	int year = Integer.valueOf(yearStr);
	 	// El mes del día pulsado es un mes anterior al actual en el cuadrante
	 	if ((mm<cuadrante.calendarAdapter.getMonth() && year==cuadrante.calendarAdapter.getYear())||(year<cuadrante.calendarAdapter.getYear())) {
	 		cuadrante.irMesAnterior();
	 	// El mes del día pulsado es un mes posterior al actual en el cuadrante
	 	} else if((mm>cuadrante.calendarAdapter.getMonth() && year==cuadrante.calendarAdapter.getYear())||(year>cuadrante.calendarAdapter.getYear())) {
	 		cuadrante.irMesSiguiente();
	 	// El mes del día pulsado es el actual en el cuadrante
	 	} else {
	 		// The focus key is the month followed by the year, in the same format
	 		// CuadranteDayDateListener stores.
	 		String focusMonthStr = CalendarDate.twoDigits(cuadrante.calendarAdapter.getMonth()).toString()
	 		+ CalendarDate.twoDigits(cuadrante.calendarAdapter.getYear()).toString();
	 		Integer focusDayId = cuadrante.calendarAdapter.getTagValue(focusMonthStr);
	 		if (focusDayId!=null) {
	 			// Tapping the day that already has focus only shows the long-press hint.
	 			if (idDay==focusDayId.intValue()){
	 				// El día pulsado ya tenía el foco
	 				Toast toast = Toast.makeText(cuadrante.getApplicationContext(), 
				    		cuadrante.getString(R.string.pulsacion_larga),Toast.LENGTH_LONG);
				    toast.show();
	 			} else {
	 				// The old focus is cleared on the grid of the current page before the new day
	 				// is focused.
	 				View rlRealDayFocus = ((GridView) 
		 	 				cuadrante.currentPage.findViewById(R.id.gridview_calendario)).findViewById(focusDayId);
		 	 		cuadrante.clearFocusOnDay((RelativeLayout) rlRealDayFocus);
	 			}
	 		}
	 		cuadrante.setFocusOnDay(day);
	 	}
	}
}
