/*
 * Moves Cuadrante's month pager to the date picked in its dialog. It sets the adapter's month and
 * year, stores the picked day as a tag value under a month-year key, and rebuilds the views. It
 * then recentres the pager on its middle page and wires the day grid's click listeners again.
 */
package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;

import com.landerex.calendar.CalendarDate;

/**
 * Listener de selección de fechas del DateDialog de la actividad Cuadrante
 * 
 */
final class CuadranteDayDateListener implements DatePickerDialog.OnDateSetListener {

	final Cuadrante cuadrante;
	
	CuadranteDayDateListener(Cuadrante cuadrante) {
		this.cuadrante = cuadrante;
	}

	/**
	 * Método llamado en el momento en que el usuario selecciona una fecha en el DatePickerDialog
	 * de la actividad Cuadrante
	 */
	@Override
	public final void onDateSet(DatePicker dp,int year,int month,int day) {

		cuadrante.calendarAdapter.setMonth(month);
		cuadrante.calendarAdapter.setYear(year);
		// Day, month and year are joined as two-digit strings, then parsed, so a leading zero in
		// the day is lost. For example, "05..." is stored as "5...".
		int data = Integer.valueOf(new String(
			 	CalendarDate.twoDigits(day).toString() +
		 		CalendarDate.twoDigits(month).toString() +
		 		CalendarDate.twoDigits(year).toString()));
		// The key is read back from the adapter after setMonth and setYear, so it names the picked
		// month.
		String monthCA = new String(
		 		CalendarDate.twoDigits(cuadrante.calendarAdapter.getMonth()).toString() +
		 		CalendarDate.twoDigits(cuadrante.calendarAdapter.getYear()).toString());
		cuadrante.calendarAdapter.putTagValue(monthCA,data);
        cuadrante.calendarAdapter.clearTags();
        cuadrante.refreshAll();
        
		// The middle page, index 1, holds the shown month. The page view is fetched again after
		// refreshAll, and its grid gets the day listeners anew.
		cuadrante.monthPager.setCurrentItem(1,false);
		cuadrante.currentPageIndex = cuadrante.monthPager.getCurrentItem();
		cuadrante.currentPage = (View) cuadrante.calendarAdapter.getPageViews().get(cuadrante.monthPager.getCurrentItem());
		cuadrante.setupMonthNavigation();
		GridView gridView = (GridView) cuadrante.currentPage.findViewById(R.id.gridview_calendario);
	 	gridView.setOnItemClickListener(cuadrante.dayClickListener);
	 	gridView.setOnItemLongClickListener(cuadrante.dayLongClickListener);

	}
}
