/*
 * Handles the end date picked for a Patron pattern. When a start date is shown, a date on or
 * before it is refused with a toast. Otherwise the end date is stored and written on the end
 * button, and the grid and its buttons are made visible. If a start date is present,
 * patron.endIndex is then fitted to the day span and patron.days may be cut back. The grid then
 * gets a new adapter, and the delete-week button is enabled or disabled.
 */
package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.adapter.HighlightGridAdapter;
import com.landerex.calendar.CalendarDate;

import java.util.ArrayList;

// -------------------------------------------------------------------
// Listener de la fecha de fin del patron
// -------------------------------------------------------------------
final class PatronEndDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final Patron patron;
	
	PatronEndDateSetListener(Patron p) {
		patron = p;
	}
	
	public final void onDateSet(DatePicker dP, int year, int month, int day) {
		
		boolean showErrorMsg = false;
		String startDueDate = patron.startButton.getText().toString();

		// Compares year, then month, then day, so an equal date also fails: start and end both on
		// day 10 of the same month and year gives day <= startDay.
		if ( (startDueDate != null && !startDueDate.equals("")) && (((year < patron.startYear) || ( (year == patron.startYear) && (month < patron.startMonth)) || ((year == patron.startYear) && (month == patron.startMonth) && (day <= patron.startDay)) ))) {
			Toast.makeText(patron.getApplicationContext(), 
					patron.getString(R.string.fecha_fin_mayor_fecha_inicio), Toast.LENGTH_LONG).show();
			showErrorMsg = true;
		}
		
		if (!showErrorMsg) {
			
			patron.endYear = year;
			patron.endMonth = month;
			patron.endDay = day;
			String date = CalendarDate.twoDigits(patron.endDay) + " " + CalendarDate.monthAbbreviation(patron.getResources(),patron.endMonth) + " " + CalendarDate.twoDigits(patron.endYear);
			patron.endButton.setText(date);
	       	
	       	GridView gridview = (GridView)patron.findViewById(R.id.gridview);
	       	LinearLayout buttonsLayout = (LinearLayout)patron.findViewById(R.id.PATRON_botonesPatron);
	       	TextView patronMessage = (TextView)patron.findViewById(R.id.PATRON_txtMensajePatron);
	       	// Escondo el mensaje que indica que seleccione las fechas
	       	patronMessage.setVisibility(View.GONE);
	       	// Muestro el grid view
	       	gridview.setVisibility(View.VISIBLE);
	       	// Muestro el layout de los botones
	       	buttonsLayout.setVisibility(View.VISIBLE);
	       	
	       	Button additionalWeekButton = (Button)patron.findViewById(R.id.PATRON_botonAniadirSemana);
	       	additionalWeekButton.setEnabled(true);
	       	
	       	// Without a start date only visibility changes; the indices and the adapter are left
	       	// alone.
	       	if (startDueDate != null && !startDueDate.equals("")) {
	       		
	    		CalendarDate startDate = new CalendarDate(patron.startDay,patron.startMonth,patron.startYear);
	    		// Three cases follow, all only when the end is after the start. With no range yet
	    		// (endIndex -1 or 0), the range ends just past the start weekday. When daysDiff
	    		// reaches the current span, the range grows by one if startIndex equals endIndex
	    		// or its last cell holds a value. When daysDiff + 1 is below the span, the range
	    		// is cut back.
	    		CalendarDate endDate = new CalendarDate(patron.endDay,patron.endMonth,patron.endYear);
	    		// Dia inicial de la semana
	    		int firstDayInWeek = startDate.isoWeekday() - 1;
	    		// Diferencia de dias dado las 2 fechas elegidas
	    		int daysDiff = Long.valueOf(endDate.daysSince(startDate)).intValue();
	    		
	    		// Si no hay endIndex o es 0
	    		if ( daysDiff > 0 && ((patron.endIndex == -1) || (patron.endIndex == 0)) ) {
	    			// Example: isoWeekday 3 gives firstDayInWeek 2 and endIndex 3.
	    			patron.endIndex = firstDayInWeek + 1;
	    		// Si los dias de diferencia son mayores que los anteriores
	    		} else if ( daysDiff > 0 && (daysDiff >= (patron.endIndex-patron.startIndex)) ) {
	    			// Si el dia inicial es igual al dia final
	    			if ( (patron.startIndex==patron.endIndex) || (patron.days.size() > patron.endIndex-1 && !patron.days.get(patron.endIndex-1).equals(" ")) ) patron.endIndex = patron.endIndex+1;
	    		} else if ( daysDiff > 0  && (daysDiff+1 < (patron.endIndex-patron.startIndex)) ){
	    			// Example: startIndex 2 and daysDiff 3 give newIndex 6; with endIndex 10,
	    			// cells 0 to 5 are kept and one blank pads them to 7.
	    			int newIndex = patron.startIndex+daysDiff+1;
	    			if (newIndex < patron.endIndex) {
	    				patron.endIndex = newIndex;
	    				ArrayList<String> newDays = new ArrayList<String>();
	    				for (int w=0; w < patron.endIndex; w++) {
	    					// Skips indices past the end of days, so a short list is copied as it
	    					// is.
	    					if (w<patron.days.size()) {
	    						newDays.add(patron.days.get(w));
	    					}
	    				}
	        			int diff = 0;
	            		if ((newDays.size() % 7) > 0) {
	            			diff = (7 - (newDays.size()) % 7);
	            		} else if (newDays.size() == 0) {
	            			diff = 7;
	            		}
	            		for (int i = 0; i < diff; i++) newDays.add(" ");
	            		patron.days = newDays;
	    			}
	    		}
	    		
	           	patron.adapter = new HighlightGridAdapter(
            		patron.getApplicationContext(), patron.dayTypes, patron.days, patron.startIndex, patron.endIndex
            	);
	           	
	           	gridview.setAdapter(patron.adapter);
	           	gridview.setOnItemClickListener(patron.itemClickListener);
	           	
	           	Button deleteWeekButton = (Button)patron.findViewById(R.id.PATRON_botonEliminarSemana);
	        	// Deleting a week is only possible with more than one week of cells.
	        	if (patron.days.size() <= 7) {
	    		   	deleteWeekButton.setEnabled(false);
	    		}else if (patron.days.size() > 7) {
	    		  	deleteWeekButton.setEnabled(true);
	    		}
	           	
	       	}
		}
	}
}
