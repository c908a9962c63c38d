/*
 * Tests overtime records under Robolectric. Two days are typed from their long-press menus.
 * Overtime is then recorded for 10 March 2015 (month 2) from the overtime tab and for 20 April
 * 2015 (month 3) from the day's overtime field. The test checks the day markers, the stored
 * strings and the tab's list grouped by month. It then changes the tab's year, edits one entry,
 * deletes another by long press, and empties the last by saving it without hours. The helpers set
 * times through picker dialogs, find views by exact text and read list rows.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OvertimeTest {

	@Test
	public void overtimeIsRecordedListedByMonthEditedAndDeleted() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.goTo(cuadrante, 20, 3, 2015);
		Ui.longPressDay(cuadrante, 20, 3, 2015);
		Ui.chooseItem("T ");
		Ui.goTo(cuadrante, 10, 2, 2015);
		Ui.longPressDay(cuadrante, 10, 2, 2015);
		Ui.chooseItem("T ");
		// Tab 3 is the overtime tab here, and tab 0 is the calendar used further on.
		Ui.tab(cuadrante, 3);

		// From the tab's button: saving without a date gives the code's message.
		((ViewGroup) cuadrante.findViewById(R.id.headHorasExtra)).getChildAt(0).performClick();
		HorasExtraDia overtime = Ui.follow(cuadrante, HorasExtraDia.class);
		Ui.press(overtime, R.string.lbl_guardar);
		// The toast is the review header, a blank line, then one "- " item per failed field, here
		// only the missing date.
		assertEquals(cuadrante.getString(R.string.revise_campos) + "\n\n- " + cuadrante.getString(R.string.campo_fecha_obligatorio), Ui.toast());
		overtime.findViewById(R.id.HE_botonFecha).performClick();
		DatePickerDialog picker = (DatePickerDialog) Ui.dialog();
		// DatePickerDialog months count from 0, so 2015, 2, 10 is 10 March 2015, the day typed
		// above.
		picker.updateDate(2015, 2, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two hours thirty on the day field is stored as "02 h 30 min " with a trailing space, as
		// asserted later.
		setTime(overtime, R.id.HE_editHEDiurnas, 2, 30);
		Ui.press(overtime, R.string.lbl_guardar);
		Ui.back(overtime, cuadrante, 5);
		assertEquals(View.VISIBLE, Ui.cell(cuadrante, 10, 2, 2015).findViewById(R.id.CI_hayHorasExtra).getVisibility());

		// From the overtime field of the day shown on the calendar.
		Ui.tab(cuadrante, 0);
		Ui.goTo(cuadrante, 20, 3, 2015);
		((View) find(cuadrante.currentPage, cuadrante.getString(R.string.diurnas)).getParent()).performClick();
		overtime = Ui.follow(cuadrante, HorasExtraDia.class);
		setTime(overtime, R.id.HE_editHENocturnas, 1, 15);
		Ui.press(overtime, R.string.lbl_guardar);
		Ui.back(overtime, cuadrante, 5);
		assertEquals(View.VISIBLE, Ui.cell(cuadrante, 20, 3, 2015).findViewById(R.id.CI_hayHorasExtra).getVisibility());
		Ui.tab(cuadrante, 3);
		assertEquals("02 h 30 min ", CuadranteDatabaseHelper.getDatosDelDia(cuadrante, new CalendarDate(10, 2, 2015))[0].getHed());
		// Rows alternate between a month heading and its entries: 0 is MARCH, 1 is the 10 March
		// entry, 2 is APRIL and 3 is the 20 April entry. On row 3 the empty day value leaves two
		// spaces before Night.
		List<String> rows = rows(cuadrante);
		assertEquals("MARCH", rows.get(0));
		assertTrue(rows.get(1), rows.get(1).startsWith("Tuesday 10 March 2015 Day 02 h 30 min"));
		assertEquals("APRIL", rows.get(2));
		assertTrue(rows.get(3), rows.get(3).startsWith("Monday 20 April 2015 Day  Night 01 h 15 min"));

		// The year arrows: 2016 has no overtime, 2015 has it again.
		Ui.touch(cuadrante.findViewById(R.id.AnnoHorasExtra_next));
		assertEquals("2016", ((TextView) cuadrante.findViewById(R.id.annoHorasExtra)).getText().toString());
		assertFalse(rows(cuadrante).toString().contains("2015 Day"));
		Ui.touch(cuadrante.findViewById(R.id.AnnoHorasExtra_back));
		assertEquals(rows, rows(cuadrante));

		// A tap opens the entry for editing.
		ListView list = (ListView) cuadrante.findViewById(R.id.listaHorasExtra);
		// Position 1 is the 10 March entry. The adapter's view for it is passed as the clicked
		// view, and both position and id are 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		overtime = Ui.follow(cuadrante, HorasExtraDia.class);
		assertEquals("02 h 30 min ", ((TextView) overtime.findViewById(R.id.HE_editHEDiurnas)).getText().toString());
		setTime(overtime, R.id.HE_editHEDiurnas, 3, 0);
		Ui.press(overtime, R.string.lbl_guardar);
		Ui.back(overtime, cuadrante, 5);
		assertTrue(rows(cuadrante).get(1).startsWith("Tuesday 10 March 2015 Day 03 h 00 min"));

		// A long press offers edit and delete.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(3, null, list), 3, 3);
		Ui.chooseItem(cuadrante.getString(R.string.borrar));
		assertFalse(rows(cuadrante).toString().contains("April"));
		assertEquals(View.GONE, Ui.cell(cuadrante, 20, 3, 2015).findViewById(R.id.CI_hayHorasExtra).getVisibility());
		assertEquals("", CuadranteDatabaseHelper.getDatosDelDia(cuadrante, new CalendarDate(20, 3, 2015))[0].getHenf());

		// Saved without any hours, the day leaves the list.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		overtime = Ui.follow(cuadrante, HorasExtraDia.class);
		// The button labelled with the delete string clears the hours before saving. A day saved
		// without hours leaves the list, so only the totals rows remain.
		Ui.press(overtime, R.string.borrar);
		Ui.press(overtime, R.string.lbl_guardar);
		Ui.back(overtime, cuadrante, 5);
		// The two remaining rows are the totals block, with every total at 0 h 0 min once 2015
		// holds no overtime.
		assertEquals("[Total, Total 2015 Day 0 h 0 min Night 0 h 0 min Holiday 0 h 0 min Half allowance  Allowance  Reason]", rows(cuadrante).toString());
		assertEquals("", CuadranteDatabaseHelper.getDatosDelDia(cuadrante, new CalendarDate(10, 2, 2015))[0].getHed());
	}

	/**
	 * Opens the picker from the given button, sets hours and minutes, and accepts them, so the
	 * button text can be read afterwards.
	 */
	private static void setTime(Activity activity, int button, int hours, int minutes) {
		activity.findViewById(button).performClick();
		TimePickerDialog time = (TimePickerDialog) Ui.dialog();
		time.updateTime(hours, minutes);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.idle();
	}

	/** The first view that shows exactly this text. */
	private static View find(View view, String text) {
		View found = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = find(((ViewGroup) view).getChildAt(i), text);
		}
		return found;
	}

	/** The overtime tab's rows, each as its texts joined by spaces. */
	private static List<String> rows(Cuadrante cuadrante) {
		ListView list = (ListView) cuadrante.findViewById(R.id.listaHorasExtra);
		return Ui.rows(list);
	}

}
