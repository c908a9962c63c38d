/*
 * Handles a date picked in CambioDia's date dialog. It stores the picked day, month and year, and
 * a CalendarDate built from them, in the activity's first-date fields. It writes a weekday, day,
 * month, year label on the first date button. Then it looks up the stored entry for that day and
 * shows the matching day type's description. Each call overwrites the activity's date1 and
 * dayInfo1 fields.
 */
package com.landerex.cuadraturnos_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.DutyEntry;

/**
 * Listener de selección de fechas del DateDialog de la actividad CambioDia
 * 
 *
 */
final class CambioDiaDateListener implements DatePickerDialog.OnDateSetListener {
	
	final CambioDia cambioDia;
	
	CambioDiaDateListener(CambioDia cambioDia) {
		this.cambioDia = cambioDia;
	}

	/**
	 * Método llamado en el momento en que el usuario selecciona una fecha en el DatePickerDialog
	 * de la actividad CambioDia
	 */
	@Override
	public final void onDateSet(DatePicker dp,int year,int month,int day) {
        cambioDia.year1 = year;
        cambioDia.month1 = month;
        cambioDia.day1 = day;
        // Built from the fields assigned just above, so it must follow those three assignments.
        cambioDia.date1 = new CalendarDate(cambioDia.day1,cambioDia.month1,cambioDia.year1);
        String weekDayName = CalendarDate.weekdayName(cambioDia.getResources(),cambioDia.date1.isoWeekday());
        String dateString = weekDayName+" "+Integer.toString(cambioDia.day1)+" "+CalendarDate.monthName(cambioDia.getResources(),cambioDia.month1)
        	+" "+Integer.toString(cambioDia.year1);
		cambioDia.dateButton1.setText(dateString);
		TextView tipoDia = (TextView) cambioDia.findViewById(R.id.DC_txtTipoDeDia1);
		// The label and dayInfo1 are reset first, so a date with no entry shows an empty label and
		// keeps no entry from the previous pick.
		tipoDia.setText("");
		cambioDia.dayInfo1 = null;
		DutyEntry[] tEntryInfo = CuadranteDatabaseHelper.getDatosDelDia(cambioDia.getApplicationContext(),cambioDia.date1);
		// Only a result of exactly one entry is used. Zero or several entries leave dayInfo1 null
		// and the label empty.
		if (tEntryInfo.length == 1)
			cambioDia.dayInfo1 = tEntryInfo[0];
		if (cambioDia.dayInfo1!=null) {
			String cuadrante = cambioDia.dayInfo1.getCuadrante();
			String modifier = cambioDia.dayInfo1.getModifier();
			// A null or empty modifier falls back to the base id. For example, modifier "" with
			// cuadrante "M" looks up "M".
			if (modifier==null || modifier.equals(""))
				modifier = cuadrante;
			// The first day type whose id matches sets the label. If none matches, the label stays
			// empty.
			for (int i=0; i<CambioDia.dayTypes.length; i++) {
				if(CambioDia.dayTypes[i].dayTypeId.equals(modifier)) {
					tipoDia.setText(CambioDia.dayTypes[i].description);
					break;
				}
			}
		}
	}
}
