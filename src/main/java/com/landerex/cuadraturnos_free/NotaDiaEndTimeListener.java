/*
 * Stores the end time picked for the note in NotaDia and shows it on the end-time button.
 */
package com.landerex.cuadraturnos_free;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;

final class NotaDiaEndTimeListener implements TimePickerDialog.OnTimeSetListener {
	
	final NotaDia note;
	
	NotaDiaEndTimeListener(NotaDia note) {
		this.note = note;
	}

	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		note.endHour = hourOfDay;
		note.endMinute = minute;
        // The label is both values passed through CalendarDate.twoDigits and joined by " : ".
        String timeLabel = CalendarDate.twoDigits(note.endHour) + " : " + CalendarDate.twoDigits(note.endMinute);
        note.endTimeButton.setText(timeLabel);
	}
	
}
