/*
 * Applies a newly picked start date to the pattern edited in Patron. A start that is not strictly
 * before an existing end date is refused with a toast. Otherwise the start fields and buttons are
 * set, and the start weekday becomes the grid column startIndex. If that column moves, the days
 * grid is shifted to it, endIndex is recomputed and a new adapter is set.
 */
package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.Toast;

import com.landerex.adapter.HighlightGridAdapter;
import com.landerex.calendar.CalendarDate;

import java.util.ArrayList;

final class PatronDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final Patron pattern;

	PatronDateSetListener(Patron pattern) {
		this.pattern = pattern;
	}
	
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		boolean invalidDate = false;
		String endDateValue = pattern.endButton.getText().toString();
		// Empty end text means no end date yet; otherwise the start must be strictly before the
		// end.
		if (endDateValue!=null && !endDateValue.equals("") && (pattern.endYear < year || (pattern.endYear == year && pattern.endMonth < monthOfYear) || (pattern.endYear == year && pattern.endMonth == monthOfYear && pattern.endDay <= dayOfMonth))) {
			Toast.makeText(pattern.getApplicationContext(), pattern.getString(R.string.fecha_fin_mayor_fecha_inicio), Toast.LENGTH_LONG).show();
			invalidDate = true;
		}
		
		if(!invalidDate) {
			pattern.startYear = year;
			pattern.startMonth = monthOfYear;
			pattern.startDay = dayOfMonth;
			
			String startDateString = CalendarDate.twoDigits(pattern.startDay) + " " +
						   				CalendarDate.monthAbbreviation(pattern.getResources(), pattern.startMonth) + " " + 
						   				CalendarDate.twoDigits(pattern.startYear);
			pattern.startButton.setText(startDateString);
			
			pattern.endButton.setEnabled(true);
			
			CalendarDate startDate = new CalendarDate(pattern.startDay, pattern.startMonth, pattern.startYear);
			
			// 0-based weekday column in the 7-wide grid.
			int tempStartIndex = startDate.isoWeekday()-1;
			int oldStartIndex = pattern.startIndex;
			pattern.startIndex = tempStartIndex;
			
			CalendarDate endDate = new CalendarDate(pattern.endDay, pattern.endMonth, pattern.endYear);
			// Days from start to end; this caps endIndex below.
			Long dateDiff = Long.valueOf(endDate.daysSince(startDate));
			int dateDiffInt = dateDiff.intValue();
			
			// An unchanged column, or either old index still -1, leaves the grid as it is.
			if(pattern.startIndex == oldStartIndex) {
				// do nothing
			} else if(oldStartIndex != -1 && pattern.endIndex != -1) {
				// update start day index
				ArrayList<String> newDays = new ArrayList<String>();
				// Rebuilt list: startIndex blanks, then the old entries from oldStartIndex up to
				// endIndex.
				for(int i=0;i<pattern.startIndex;i++) {
					newDays.add(" ");
				}
				for(int i=oldStartIndex;i<pattern.endIndex;i++) {
					if(i<pattern.days.size())
						newDays.add(pattern.days.get(i));
				}
				
				// already populated
				if(pattern.startIndex <= oldStartIndex) {
					
					// Start moved left, so the end moves back by the same amount: old 3, new 1,
					// end 10 gives 8, or 9 if newDays[7] is a real entry.
					int tempIndex = pattern.endIndex - (oldStartIndex-pattern.startIndex);
					
					if(newDays.size()>=tempIndex && !newDays.get(tempIndex-1).equals(" ")) {
						pattern.endIndex = tempIndex+1;
					} else {
						pattern.endIndex = tempIndex;
					}
					
				// not populated (filled with blanks)
				} else if(oldStartIndex < pattern.startIndex) {
					
					// Start moved right, so the end moves forward by the same amount, capped by
					// the dates: old 1, new 4, end 8 gives 11, or 4+5+1=10 when the difference is
					// 5.
					int tempIndex = pattern.endIndex + (pattern.startIndex-oldStartIndex);
					
					if(dateDiffInt >= (tempIndex-pattern.startIndex)) {
						pattern.endIndex = tempIndex;
					} else {
						pattern.endIndex = pattern.startIndex + (dateDiffInt+1);
					}
					
				}
				
				// drop every day past the end index
				for(int i=newDays.size()-1;i>=pattern.endIndex;i--) {
					newDays.remove(i);
				}

				if(newDays.get(newDays.size()-1).equals(" ")) {
					newDays.remove(newDays.size()-1);
				}
				
				int blanksToAdd = 0;
				// Pads to whole weeks: 10 entries get 4 blanks; an empty list gets 7.
				if(newDays.size() % 7 > 0) {
					blanksToAdd = 7 - (newDays.size() % 7);
				} else if(newDays.size() == 0) {
					blanksToAdd = 7;
				}
				
				for(int i=0;i<blanksToAdd;i++) {
					newDays.add(" ");
				}
				
				pattern.days = newDays;
				// re create adapter and set it on the grid view
				GridView gridview = (GridView) pattern.findViewById(R.id.gridview);
		      	pattern.adapter = new HighlightGridAdapter(pattern.getApplicationContext(), pattern.dayTypes, pattern.days, pattern.startIndex, pattern.endIndex);
		      	gridview.setAdapter(pattern.adapter);
		      	// listeners
		      	gridview.setOnItemClickListener(pattern.itemClickListener);
		      	// delete week button state
				Button deleteWeekButton = (Button) pattern.findViewById(R.id.PATRON_botonEliminarSemana);
				// Week deletion is allowed only while there is more than one week.
				if(pattern.days.size() <= 7) {
					deleteWeekButton.setEnabled(false);
				} else if(pattern.days.size() > 7) {
					deleteWeekButton.setEnabled(true);
				}
				
			}
			
		}
    }
	
}
