/*
 * Tests DetalleDia by starting it with an intent for days 10 and 11 of March 2015, which were
 * first made work days. Details are saved on each day and then a third edit is cancelled.
 * Afterwards, each day's single stored row and the reopened screen must match what was saved,
 * break included.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.DutyEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetalleDiaTest {

	@Test
	public void savedDetailsOfTwoDaysStayWithTheirDaysAndCancelSavesNothing() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.goTo(cuadrante, 10, 2, 2015);
		for (int day = 10; day <= 11; day++) {
			// "T " with its space picks the type whose id is T and not TF.
			Ui.longPressDay(cuadrante, day, 2, 2015);
			Ui.chooseItem("T ");
		}

		DetalleDia detalle = open(cuadrante, 10);
		// Month 2 counts from 0, so the title reads March.
		assertEquals("10 " + CalendarDate.monthName(cuadrante.getResources(), 2) + " 2015", text(detalle, R.id.fecha));
		// The break picker stays disabled until the NoMesetaCheckBox is clicked.
		assertFalse(detalle.findViewById(R.id.editMeseta).isEnabled());
		fill(detalle, "K-12", "Ana", "V-7");
		detalle.findViewById(R.id.NoMesetaCheckBox).performClick();
		assertTrue(detalle.findViewById(R.id.editMeseta).isEnabled());
		((TimePicker) detalle.findViewById(R.id.editMeseta)).setHour(1);
		((TimePicker) detalle.findViewById(R.id.editMeseta)).setMinute(30);
		Ui.press(detalle, R.string.lbl_guardar);
		// A save ends the screen with result code 1.
		assertEquals(1, shadowOf(detalle).getResultCode());
		// 1 is the request code that open passes to startActivityForResult.
		Ui.back(detalle, cuadrante, 1);

		detalle = open(cuadrante, 11);
		fill(detalle, "K-20", "Luis", "V-9");
		Ui.press(detalle, R.string.lbl_guardar);
		Ui.back(detalle, cuadrante, 1);

		detalle = open(cuadrante, 11);
		// These X values are cancelled below, so day 11 must keep K-20, Luis and V-9.
		fill(detalle, "X", "X", "X");
		Ui.press(detalle, R.string.lbl_cancelar);
		Ui.back(detalle, cuadrante, 1);

		// Hour 1 and minute 30 are stored as "01:30"; day 11 never ticked the box, so its break is
		// empty.
		assertStored(cuadrante, 10, "K-12", "Ana", "01:30", "V-7");
		assertStored(cuadrante, 11, "K-20", "Luis", "", "V-9");
		detalle = open(cuadrante, 10);
		assertShown(detalle, "K-12", "Ana", "V-7");
		// Day 10 has a stored break, so the box reopens checked and the picker shows 1:30.
		assertTrue(((CheckBox) detalle.findViewById(R.id.NoMesetaCheckBox)).isChecked());
		assertEquals(1, (int) ((TimePicker) detalle.findViewById(R.id.editMeseta)).getHour());
		assertEquals(30, (int) ((TimePicker) detalle.findViewById(R.id.editMeseta)).getMinute());
		detalle = open(cuadrante, 11);
		assertShown(detalle, "K-20", "Luis", "V-9");
		assertFalse(((CheckBox) detalle.findViewById(R.id.NoMesetaCheckBox)).isChecked());
	}

	/** DetalleDia for that day of March 2015, started with the day, month (from 0) and year as strings. */
	private static DetalleDia open(Cuadrante cuadrante, int day) {
		// day, month and year all travel as strings.
		Intent intent = new Intent(cuadrante, DetalleDia.class)
				.putExtra("day", String.valueOf(day)).putExtra("month", "2").putExtra("year", "2015");
		cuadrante.startActivityForResult(intent, 1);
		return Ui.follow(cuadrante, DetalleDia.class);
	}

	private static void fill(DetalleDia detalle, String indicativo, String companero, String vehiculo) {
		((TextView) detalle.findViewById(R.id.editIndicativo)).setText(indicativo);
		((TextView) detalle.findViewById(R.id.editCompanero)).setText(companero);
		((TextView) detalle.findViewById(R.id.editVehiculo)).setText(vehiculo);
	}

	private static void assertShown(DetalleDia detalle, String indicativo, String companero, String vehiculo) {
		assertEquals(indicativo, text(detalle, R.id.editIndicativo));
		assertEquals(companero, text(detalle, R.id.editCompanero));
		assertEquals(vehiculo, text(detalle, R.id.editVehiculo));
	}

	private static void assertStored(Cuadrante cuadrante, int day, String indicativo, String companero, String meseta, String vehiculo) {
		DutyEntry[] rows = CuadranteDatabaseHelper.getDatosDelDia(cuadrante, new CalendarDate(day, 2, 2015));
		// Each day must hold exactly one row, and the typed call sign lands in its second part.
		assertEquals(1, rows.length);
		assertEquals(indicativo, rows[0].getIndicativePart2());
		assertEquals(companero, rows[0].getCompanion());
		assertEquals(meseta, rows[0].getMeseta());
		assertEquals(vehiculo, rows[0].getVehicle());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

}
