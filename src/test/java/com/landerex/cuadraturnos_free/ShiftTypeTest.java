/*
 * Drives the calendar screen as a user does to check how day types are given, replaced, cleared
 * and limited, and then calls the database helper directly to check the limit rule alone. The
 * first test works through one Cuadrante instance, so each step sees the days stored by the steps
 * before it. The helpers give, colour and stored wrap Ui's long press, list choice and cell
 * lookup. The second test skips the screen and shows that a day already holding a type spends none
 * of its allowance.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.DutyEntry;
import com.landerex.model.DayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShiftTypeTest {

	@Test
	public void giveDaysTypesClearOneAndSpendALimitedTypeInTwoMonths() throws Exception {
		// Ui.start empties the storage folder and closes the welcome dialog, so the test begins
		// with no stored days.
		Cuadrante c = Ui.start();
		Ui.goTo(c, 6, 3, 2015);
		give(c, 6, 3, "T " + c.getString(R.string.desc_trabajo));
		assertEquals("T", Ui.cellText(c, 6, 3, 2015));
		give(c, 6, 3, "L " + c.getString(R.string.desc_libre));
		assertEquals("L", Ui.cellText(c, 6, 3, 2015));
		assertEquals(Color.parseColor("#388E3C"), colour(c, 6, 3));
		assertEquals("L", stored(c, 6, 3));
		give(c, 7, 3, "V " + c.getString(R.string.desc_vacaciones));
		assertEquals("V", Ui.cellText(c, 7, 3, 2015));
		// After one day of this type is spent, the toast must report the remaining count with the
		// type's description.
		assertTrue(ShadowToast.showedToast(c.getString(R.string.quedan) + " 21 " + c.getString(R.string.dias_disponibles_de) + " " + c.getString(R.string.desc_vacaciones) + "."));
		give(c, 7, 3, "- " + c.getString(R.string.borrar_informacion));
		assertEquals("", Ui.cellText(c, 7, 3, 2015));
		// Clearing removes the day's row, so stored gives null rather than an empty string.
		assertEquals(null, stored(c, 7, 3));

		// T2 is offered on a day that has a type, and stays a Pro-only notice.
		give(c, 6, 3, "T2 ");
		// The T2 item opens a notice dialog instead of setting a type, and its neutral button
		// closes the notice.
		assertEquals(c.getString(R.string.opcion_no_disponible), shadowOf((AlertDialog) Ui.dialog()).getTitle().toString());
		Ui.button(DialogInterface.BUTTON_NEUTRAL);
		give(c, 6, 3, "<> ");
		// The change screen is started for a result, and the day reaches it as the string "6", not
		// as an int.
		Intent change = shadowOf(c).getNextStartedActivityForResult().intent;
		assertEquals(CambioDia.class.getName(), change.getComponent().getClassName());
		assertEquals("6", change.getStringExtra("day"));

		// + creates a type with one day a month: "G", "Guardia".
		give(c, 8, 3, "+ ");
		// follow fails unless the next started Activity is DetalleTipoDia, then builds it with
		// that Intent.
		DetalleTipoDia detalle = Ui.follow(c, DetalleTipoDia.class);
		((TextView) detalle.findViewById(R.id.editAbreviatura)).setText("G");
		((TextView) detalle.findViewById(R.id.editDescripcion)).setText("Guardia");
		detalle.findViewById(R.id.radiobutton2).performClick();
		((TextView) detalle.findViewById(R.id.editNumDias)).setText("1");
		((Spinner) detalle.findViewById(R.id.perioricidadSelector)).setSelection(3);
		detalle.findViewById(R.id.radiobutton4).performClick();
		detalle.findViewById(R.id.colorColor).performClick();
		AlertDialog picker = (AlertDialog) Ui.dialog();
		((SeekBar) find(picker.getWindow().getDecorView(), SeekBar.class, null)).setProgress(0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the picker's OK posted before Save is pressed.
		Ui.idle();
		find(detalle.getWindow().getDecorView(), Button.class, detalle.getString(R.string.lbl_guardar)).performClick();
		// back requires the detail screen to have finished, then passes its result to Cuadrante
		// with request code 2.
		Ui.back(detalle, c, 2);

		give(c, 8, 3, "G Guardia");
		assertEquals("G", Ui.cellText(c, 8, 3, 2015));
		// Giving the same type again spends nothing and reports that 0 days are left.
		give(c, 8, 3, "G Guardia");
		assertTrue(Ui.toast().startsWith(c.getString(R.string.quedan) + " 0 "));
		assertEquals("G", stored(c, 8, 3));
		// With the one monthly day spent on the 8th, a second day in March is refused and nothing
		// is stored.
		give(c, 9, 3, "G Guardia");
		assertEquals(c.getString(R.string.no_hay_dias_de) + " Guardia " + c.getString(R.string.disponibles) + ".", Ui.toast());
		assertEquals("", Ui.cellText(c, 9, 3, 2015));
		assertEquals(null, stored(c, 9, 3));

		Ui.goTo(c, 4, 4, 2015);
		// April is a new month, so the type is available again.
		give(c, 4, 4, "G Guardia");
		assertEquals("G", Ui.cellText(c, 4, 4, 2015));
		Ui.goTo(c, 1, 3, 2015);
		assertEquals("L", Ui.cellText(c, 6, 3, 2015));
		assertEquals("G", Ui.cellText(c, 8, 3, 2015));
		assertEquals(Color.parseColor("#00ffff"), colour(c, 8, 3));
		assertEquals("", Ui.cellText(c, 9, 3, 2015));
		// The 8th's cell, recycled for the 9th (no record), shows nothing of the 8th.
		GridView grid = Ui.grid(c);
		// getView is given the 8th's cell as the view to reuse for the 9th's position, so the
		// adapter must clear the text it already holds.
		View reused = grid.getAdapter().getView(grid.getPositionForView(Ui.cell(c, 9, 3, 2015)), Ui.cell(c, 8, 3, 2015), grid);
		assertEquals("", ((TextView) reused.findViewById(R.id.CI_valorDia)).getText().toString());

		// A day with a change (as CambioDia stores it) may not be changed or cleared.
		CuadranteDatabaseHelper.setShiftChange(c, new CalendarDate(10, 3, 2015), 1, "L", CuadranteDatabaseHelper.trueValue);
		Ui.longPressDay(c, 10, 3, 2015);
		assertTrue(Ui.toast().startsWith(c.getString(R.string.no_modificar_dia)));
		// The free edition takes no data after 2015.
		Ui.goTo(c, 4, 0, 2016);
		Ui.longPressDay(c, 4, 0, 2016);
		assertTrue(Ui.toast().startsWith(c.getString(R.string.no_introducir_datos)));
	}

	@Test
	public void aLimitedTypeIsRefusedOnceItsPeriodIsSpentAndTheSameTypeSpendsNothing() throws Exception {
		Cuadrante c = Ui.start();
		DayType guard = new DayType();
		// One string serves as the id, the id shown and the description, so messages name the type
		// "G".
		guard.dayTypeId = guard.showId = guard.description = "G";
		guard.available = 2;
		guard.periodicity = "T";
		guard.color = "#00FFFF";
		CuadranteDatabaseHelper.consumeTipoDia(c, new CalendarDate(1, 0, 2015), guard);
		// 1 January and 31 March use up the allowance of 2.
		CuadranteDatabaseHelper.consumeTipoDia(c, new CalendarDate(31, 2, 2015), guard);
		try {
			// 15 February falls between the two days already spent and must be refused with the
			// no-days message.
			CuadranteDatabaseHelper.consumeTipoDia(c, new CalendarDate(15, 1, 2015), guard);
			fail("a third day in the quarter");
		} catch (AppException e) {
			assertEquals(c.getString(R.string.no_hay_dias_de) + " G " + c.getString(R.string.disponibles) + ".", e.getMessage());
		}
		// 31 March already holds G, so giving it again must not throw.
		CuadranteDatabaseHelper.consumeTipoDia(c, new CalendarDate(31, 2, 2015), guard);
		// 1 April is accepted, so the allowance counts again from there.
		CuadranteDatabaseHelper.consumeTipoDia(c, new CalendarDate(1, 3, 2015), guard);
		assertEquals(null, stored(c, new CalendarDate(15, 1, 2015)));
		assertEquals("G", stored(c, new CalendarDate(1, 3, 2015)));
	}

	private static void give(Cuadrante c, int day, int month, String item) {
		Ui.longPressDay(c, day, month, 2015);
		// chooseItem taps the first row whose text contains item, so the trailing space and
		// description are what set one row apart from another.
		Ui.chooseItem(item);
	}

	private static int colour(Cuadrante c, int day, int month) {
		// Throws ClassCastException if the background is not a ColorDrawable.
		return ((ColorDrawable) Ui.cell(c, day, month, 2015).findViewById(R.id.CI_colorFondo).getBackground()).getColor();
	}

	private static String stored(Cuadrante c, int day, int month) {
		return stored(c, new CalendarDate(day, month, 2015));
	}

	/** The day's type as stored (the modifier over the base type), or null when the day has no row. */
	private static String stored(Activity c, CalendarDate day) {
		DutyEntry[] entries = CuadranteDatabaseHelper.getDatosDelDia(c, day);
		if (entries.length == 0) {
			return null;
		}
		String modifier = entries[0].getModifier();
		// Only the first entry is read, and an empty modifier counts the same as none.
		return modifier != null && !modifier.equals("") ? modifier : entries[0].getCuadrante();
	}

	private static View find(View view, Class<? extends View> type, String text) {
		// Searches depth first and returns the first match, the view itself before its children; a
		// non-null text works only for TextView types, because of the cast.
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
