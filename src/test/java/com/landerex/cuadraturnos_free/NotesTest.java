/*
 * Exercises day notes under Robolectric, in May 2015 (month 4). The first test adds notes on the
 * 10th and 11th through the note screen and checks the notes panel's order and the day cell's
 * marker. It then edits one note by tapping its row, deletes both by long press, and redraws the
 * month to confirm that markers and stored counts match. The second test saves an open note into a
 * calendar activity built anew and expects that activity's panel to list it. The helpers find
 * buttons by label and read panel rows.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	@Test
	public void notesAreAddedEditedAndDeletedWithTheirPanelAndMarker() throws Exception {
		Cuadrante c = Ui.start();
		Ui.goTo(c, 10, 4, 2015);

		// An empty text is refused and the screen stays open.
		NotaDia note = open(c, button(c.currentPage, c.getString(R.string.anadirNota)));
		button(note.getWindow().getDecorView(), note.getString(R.string.lbl_guardar)).performClick();
		// Saving with no text raises a toast containing the required-field message and leaves the
		// note screen open, so the same screen is reused for the first real note.
		assertTrue(Ui.toast().contains(c.getString(R.string.campo_nota_obligatorio)));
		assertFalse(note.isFinishing());

		// Two notes on the 10th, listed by start time, and one on the 11th with both times.
		time(note, R.id.ND_botonHoraInicio, 9, 0);
		save(c, note, "Dentist");
		save(c, open(c, button(c.currentPage, c.getString(R.string.anadirNota))), "Bread");
		// An untimed note reads "-  Bread", while one with only a start time reads "From 09 : 00
		// -  Dentist". A note with both times, as on the 11th, reads "From ... to ...".
		assertEquals("-  Bread|From 09 : 00  -  Dentist", notes(c));
		assertTrue(marked(c, 10));
		assertFalse(marked(c, 11));
		Ui.tapDay(c, 11, 4, 2015);
		note = open(c, button(c.currentPage, c.getString(R.string.anadirNota)));
		time(note, R.id.ND_botonHoraInicio, 18, 0);
		time(note, R.id.ND_botonHoraFin, 19, 30);
		save(c, note, "Meeting");
		assertEquals("From 18 : 00 to 19 : 30  -  Meeting", notes(c));
		assertTrue(marked(c, 11));

		// A tap opens a note with its text for editing.
		Ui.tapDay(c, 10, 4, 2015);
		// Row 1 is Dentist, since Bread is listed first, and its text and start time are loaded
		// back into the note screen.
		note = open(c, row(c, 1));
		assertEquals("Dentist", ((EditText) note.findViewById(R.id.ND_textoNota)).getText().toString());
		assertEquals("09 : 00", ((Button) note.findViewById(R.id.ND_botonHoraInicio)).getText().toString());
		save(c, note, "Dentist, room 4");
		assertEquals("-  Bread|From 09 : 00  -  Dentist, room 4", notes(c));

		// A long press offers edit and delete; the marker goes with the day's last note.
		delete(c, 0);
		// Each delete removes row 0: Bread first, then the edited Dentist note.
		assertEquals("From 09 : 00  -  Dentist, room 4", notes(c));
		assertTrue(marked(c, 10));
		delete(c, 0);
		assertEquals("", notes(c));
		assertFalse(marked(c, 10));

		// The month drawn anew shows the markers from what is stored.
		Ui.goTo(c, 1, 6, 2015);
		// Month 6 is July. Going there and back rebuilds the May page before the markers are read
		// again.
		Ui.goTo(c, 10, 4, 2015);
		assertFalse(marked(c, 10));
		assertTrue(marked(c, 11));
		assertEquals(0, CuadranteDatabaseHelper.getNotasDia(c, new CalendarDate(10, 4, 2015)).length);
		assertEquals(1, CuadranteDatabaseHelper.getNotasDia(c, new CalendarDate(11, 4, 2015)).length);
	}

	/** The calendar started anew (as after the system ended it) while a note of May was open: saving it shows it. */
	@Test
	public void aNoteSavedIntoACalendarStartedAnewIsShown() throws Exception {
		Cuadrante c = Ui.start();
		Ui.goTo(c, 10, 4, 2015);
		NotaDia note = open(c, button(c.currentPage, c.getString(R.string.anadirNota)));
		// A second Cuadrante is built and set up while the note screen opened from the first is
		// still open, and the save is aimed at the new activity.
		Cuadrante anew = org.robolectric.Robolectric.buildActivity(Cuadrante.class).setup().get();
		save(anew, note, "Bread");
		assertEquals("-  Bread", notes(anew));
	}

	/**
	 * Clicks the view, then returns the NotaDia screen that the click is expected to have started
	 * from c.
	 */
	private static NotaDia open(Cuadrante c, View tapped) {
		tapped.performClick();
		Ui.idle();
		return Ui.follow(c, NotaDia.class);
	}

	/**
	 * Sets the time in the picker opened by the given button and accepts it. The button then reads
	 * "09 : 00" for 9 and 0, as the edit step checks.
	 */
	private static void time(NotaDia note, int buttonId, int hour, int minute) {
		note.findViewById(buttonId).performClick();
		((TimePickerDialog) Ui.dialog()).updateTime(hour, minute);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Types the text and clicks the save button found by its label, and only then is the note
	 * screen returned to c.
	 */
	private static void save(Cuadrante c, NotaDia note, String text) throws Exception {
		((EditText) note.findViewById(R.id.ND_textoNota)).setText(text);
		button(note.getWindow().getDecorView(), note.getString(R.string.lbl_guardar)).performClick();
		Ui.back(note, c, 4);
	}

	/**
	 * Long-presses the row at index and chooses the delete entry by its label in the menu that
	 * opens.
	 */
	private static void delete(Cuadrante c, int index) {
		row(c, index).performLongClick();
		Ui.idle();
		Ui.chooseItem(c.getString(R.string.borrar));
	}

	private static LinearLayout panel(Cuadrante c) {
		return (LinearLayout) c.currentPage.findViewById(R.id.data_notas);
	}

	private static View row(Cuadrante c, int index) {
		return panel(c).getChildAt(index);
	}

	/** The rows of the notes panel, joined by "|". */
	private static String notes(Cuadrante c) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < panel(c).getChildCount(); i++) {
			rows.append(i > 0 ? "|" : "").append(((TextView) row(c, i)).getText());
		}
		return rows.toString();
	}

	private static boolean marked(Cuadrante c, int day) {
		// The month is fixed at 4 (May 2015). The marker counts as present only when VISIBLE, so
		// INVISIBLE and GONE both read as absent.
		return Ui.cell(c, day, 4, 2015).findViewById(R.id.CI_hayNotas).getVisibility() == View.VISIBLE;
	}

	/**
	 * Searches depth-first from root for the first Button whose text equals text exactly. If none
	 * is found it returns null, so a missing label fails at the click that follows.
	 */
	private static Button button(View root, String text) {
		if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = button(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
