package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.CellValue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayFieldsTest {

	@Test
	public void fieldsOfTwoWorkDaysAreEditedReopenedClearedAndKeptAcrossMonths() throws Exception {
		Cuadrante c = withDateAndNumberFields();
		Ui.goTo(c, 5, 4, 2015);
		fill(c, 5, 14, 2, 2015, 8, 30, "Ana", "120");
		// A refused blank text closes its dialog: the next text, on day 6, is saved on day 6.
		type(c, "companero", " ");
		assertEquals(c.getString(R.string.revise_campos) + "\n\n- companero", Ui.toast());
		fill(c, 6, 1, 0, 2015, 22, 5, "Luis", "7");

		// Each editor of day 5 opens on the value it saved; Cancel keeps it.
		Ui.tapDay(c, 5, 4, 2015);
		field(c, "revision").performClick();
		DatePicker date = ((DatePickerDialog) Ui.dialog()).getDatePicker();
		assertEquals("14/3/2015", date.getDayOfMonth() + "/" + (date.getMonth() + 1) + "/" + date.getYear());
		date.updateDate(2015, 0, 2);
		Ui.button(DialogInterface.BUTTON_NEGATIVE);
		field(c, "meseta").performClick();
		TimePicker time = timePicker(Ui.dialog().getWindow().getDecorView());
		assertEquals("8:30", time.getHour() + ":" + time.getMinute());
		Ui.button(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Ana", editor(c, "companero"));
		assertEquals("120", editor(c, "kilometros"));
		assertEquals("14-03-2015", text(c, "revision"));

		// A long press clears a field.
		field(c, "companero").performLongClick();
		Ui.idle();
		Ui.chooseItem(c.getString(R.string.borrar));
		assertEquals("", text(c, "companero"));
		assertEquals("", stored(c, 5, "companero"));

		// Leaving the month and coming back keeps every value.
		Ui.goTo(c, 5, 6, 2015);
		Ui.goTo(c, 6, 4, 2015);
		assertEquals("01-01-2015|22 : 05|Luis|7", panel(c));
		Ui.tapDay(c, 5, 4, 2015);
		assertEquals("14-03-2015|08 : 30||120", panel(c));
		assertEquals("08 : 30", stored(c, 5, "meseta"));
		// An empty field's text and number editors open empty.
		Ui.longPressDay(c, 7, 4, 2015);
		Ui.chooseItem("T ");
		assertEquals("|", editor(c, "companero") + "|" + editor(c, "kilometros"));
		// Editing the call sign drops the older prefix that an import can bring.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(c.getDatabasePath("cuadrante.db").getPath(), null, 0);
		db.execSQL("UPDATE datos_dia SET indicativo_part1 = ?", new Object[] { "B" });
		db.close();
		type(c, "indicativo", "8");
		Ui.goTo(c, 7, 6, 2015);
		Ui.goTo(c, 7, 4, 2015);
		assertEquals("8", text(c, "indicativo"));

		// The overtime field opens the overtime screen.
		field(c, "txt_horasExtra").performClick();
		Ui.follow(c, HorasExtraDia.class);
	}

	/** The free edition creates no fields: a date and a number field come only with a roster made in the Pro edition. */
	private static Cuadrante withDateAndNumberFields() throws Exception {
		Cuadrante c = Ui.start();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(c.getDatabasePath("cuadrante.db").getPath(), null, 0);
		for (String[] f : new String[][] { { "revision", "DATE", "7" }, { "kilometros", "NUM", "8" } }) {
			db.execSQL("INSERT INTO campo_calendario (id_cuadrante, nombre_campo, tipo_campo, longitud_campo, n_columnas, visible_trabajo,"
					+ " visible_libre, orden_trabajo, orden_libre, es_borrable) VALUES (1, ?, ?, 10, 1, 1, 0, ?, ?, 1)", new Object[] { f[0], f[1], f[2], f[2] });
		}
		db.close();
		return Ui.start();
	}

	/** Makes the day a work day and fills its date, time, text and number fields through dialogs 6 to 9. */
	private static void fill(Cuadrante c, int day, int dd, int mm, int yy, int hh, int min, String text, String num) {
		Ui.longPressDay(c, day, 4, 2015);
		Ui.chooseItem("T ");
		field(c, "revision").performClick();
		((DatePickerDialog) Ui.dialog()).updateDate(yy, mm, dd);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		field(c, "meseta").performClick();
		((TimePickerDialog) Ui.dialog()).updateTime(hh, min);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		type(c, "companero", text);
		type(c, "kilometros", num);
	}

	private static void type(Cuadrante c, String name, String value) {
		field(c, name).performClick();
		((EditText) Ui.dialog().findViewById(R.id.RC_editCampo)).setText(value);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
	}

	/** Opens the text or number editor of the field and returns what it holds, then cancels. */
	private static String editor(Cuadrante c, String name) {
		field(c, name).performClick();
		String shown = ((EditText) Ui.dialog().findViewById(R.id.RC_editCampo)).getText().toString();
		Ui.button(DialogInterface.BUTTON_NEGATIVE);
		return shown;
	}

	private static TextView field(Cuadrante c, String name) {
		return (TextView) c.currentPage.findViewWithTag(name);
	}

	private static String text(Cuadrante c, String name) {
		return field(c, name).getText().toString();
	}

	private static String panel(Cuadrante c) {
		return text(c, "revision") + "|" + text(c, "meseta") + "|" + text(c, "companero") + "|" + text(c, "kilometros");
	}

	private static String stored(Cuadrante c, int day, String name) {
		Map<?, ?> values = CuadranteDatabaseHelper.getCamposDia(c, CalendarDate.dateTimeFormat.format(new CalendarDate(day, 4, 2015).getTime()));
		return ((CellValue) values.get(name)).getData();
	}

	private static TimePicker timePicker(View view) {
		if (view instanceof TimePicker) {
			return (TimePicker) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TimePicker found = timePicker(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
