/*
 * Stores the start time picked for the note in NotaDia and shows it on the start-time button.
 */
package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;

final class NotaDiaStartTimeListener implements TimePickerDialog.OnTimeSetListener {

	final NotaDia note;
	
	NotaDiaStartTimeListener(NotaDia note) {
		this.note = note;
	}
	
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		note.startHour = hourOfDay;
		note.startMinute = minute;
        // For 9 and 5 the label is twoDigits(9) + " : " + twoDigits(5).
        String timeLabel = CalendarDate.twoDigits(note.startHour) + " : " + CalendarDate.twoDigits(note.startMinute);
        note.startTimeButton.setText(timeLabel);
	}
	
}
