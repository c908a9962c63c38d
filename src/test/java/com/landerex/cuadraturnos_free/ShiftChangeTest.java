/*
 * Tests day-type swaps under Robolectric, all in March 2015 (month 2). Three days are typed first.
 * A two-day change is then recorded from the changes tab after one failed save, and a one-day
 * change from a day's menu. The test checks cells, the change marker and the tab's rows, moves the
 * year, edits the first change and undoes the second by long press. Rows are read as each row's
 * texts joined by spaces.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShiftChangeTest {

	@Test
	public void changesAreRecordedListedEditedAndUndone() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.goTo(cuadrante, 10, 2, 2015);
		Ui.longPressDay(cuadrante, 10, 2, 2015);
		Ui.chooseItem("T ");
		Ui.longPressDay(cuadrante, 12, 2, 2015);
		Ui.chooseItem("L ");
		Ui.longPressDay(cuadrante, 20, 2, 2015);
		Ui.chooseItem("T ");
		// Tab 2 is the changes tab, and tab 0 is the calendar.
		Ui.tab(cuadrante, 2);

		// From the tab's button: the code's checks first, then both days swap their types.
		((ViewGroup) cuadrante.findViewById(R.id.headCambios)).getChildAt(0).performClick();
		CambioDia change = Ui.follow(cuadrante, CambioDia.class);
		pickDate(change, R.id.DC_botonFecha1, 10);
		pickDate(change, R.id.DC_botonFecha2, 9);
		// With day 2 before day 1, no colleague and no types, the toast lists four failures in
		// this order: colleague, first type, date order, second type.
		Ui.press(change, R.string.lbl_guardar);
		assertEquals(cuadrante.getString(R.string.revise_campos) + "\n\n- " + cuadrante.getString(R.string.campo_companero_obligatorio)
				+ "\n- " + cuadrante.getString(R.string.campo_tipo_dia1_obligatorio) + "\n- " + cuadrante.getString(R.string.fecha1_anterior_fecha2)
				+ "\n- " + cuadrante.getString(R.string.campo_tipo_dia2_obligatorio), Ui.toast());
		pickDate(change, R.id.DC_botonFecha2, 12);
		// Picking 12 March fills the button with the full date and shows the day's current type,
		// "Day off", for the L typed on it.
		assertEquals("Thursday 12 March 2015", ((TextView) change.findViewById(R.id.DC_botonFecha2)).getText().toString());
		assertEquals("Day off", ((TextView) change.findViewById(R.id.DC_txtTipoDeDia2)).getText().toString());
		((Spinner) change.findViewById(R.id.DC_tipoDia1Selector)).setSelection(3);
		((Spinner) change.findViewById(R.id.DC_tipoDia2Selector)).setSelection(1);
		// Spinner selections 3 and 1 give L to the 10th and T to the 12th, as the cells read after
		// saving.
		save(change, "Ana");
		Ui.back(change, cuadrante, 3);
		assertEquals("L", Ui.cellText(cuadrante, 10, 2, 2015));
		assertEquals("T", Ui.cellText(cuadrante, 12, 2, 2015));
		assertEquals(View.VISIBLE, Ui.cell(cuadrante, 12, 2, 2015).findViewById(R.id.CI_hayCambio).getVisibility());

		// From the day's swap option: one day only.
		Ui.longPressDay(cuadrante, 20, 2, 2015);
		Ui.chooseItem(cuadrante.getString(R.string.cambio));
		change = Ui.follow(cuadrante, CambioDia.class);
		((Spinner) change.findViewById(R.id.DC_tipoDia1Selector)).setSelection(5);
		// Selection 5 is type V, so the 20th goes from T to V and no second day is involved.
		save(change, "Luis");
		Ui.back(change, cuadrante, 3);
		assertEquals("V", Ui.cellText(cuadrante, 20, 2, 2015));
		// Each row reads colleague, date, then old > new type, and a two-day change adds the
		// second date with its own old > new.
		assertEquals("[Ana Tuesday 10 March 2015 T > L Thursday 12 March 2015 L > T, Luis Friday 20 March 2015 T > V]", rows(cuadrante).toString());

		// The year arrows: 2016 has no changes, 2015 has them again.
		Ui.touch(cuadrante.findViewById(R.id.AnnoCambios_next));
		// The year label and the rows are joined so that one assertion checks 2016 with an empty
		// list.
		assertEquals("2016 []", ((TextView) cuadrante.findViewById(R.id.annoCambios)).getText() + " " + rows(cuadrante));
		Ui.touch(cuadrante.findViewById(R.id.AnnoCambios_back));
		assertEquals(2, rows(cuadrante).size());

		// A tap edits the first change: the first day now takes annual leave.
		ListView list = (ListView) cuadrante.findViewById(R.id.listaCambios);
		// Ana's row, recycled for Luis's one-day change, shows no type for a second day.
		View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("", ((TextView) reused.findViewById(R.id.LC_tipoDiaAnterior2)).getText().toString());
		// Position 0 is Ana's change. It is saved as Eva, with the first day's new type set to V.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		change = Ui.follow(cuadrante, CambioDia.class);
		assertEquals("Ana", ((TextView) change.findViewById(R.id.DC_editCompanero)).getText().toString());
		((Spinner) change.findViewById(R.id.DC_tipoDia1Selector)).setSelection(5);
		save(change, "Eva");
		Ui.back(change, cuadrante, 3);
		// Switching to tab 0 and back to tab 2 reads the calendar cell, then the rebuilt list.
		Ui.tab(cuadrante, 0);
		assertEquals("V", Ui.cellText(cuadrante, 10, 2, 2015));
		Ui.tab(cuadrante, 2);
		assertEquals("Eva Tuesday 10 March 2015 T > V Thursday 12 March 2015 L > T", rows(cuadrante).get(0));

		// A long press offers undo, which gives the day its type back.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
		Ui.chooseItem(cuadrante.getString(R.string.deshacerCambio));
		assertEquals("T", Ui.cellText(cuadrante, 20, 2, 2015));
		assertEquals(View.GONE, Ui.cell(cuadrante, 20, 2, 2015).findViewById(R.id.CI_hayCambio).getVisibility());
		assertEquals(1, rows(cuadrante).size());
		assertEquals(false, CuadranteDatabaseHelper.getDatosDelDia(cuadrante, new CalendarDate(20, 2, 2015))[0].getChange());
	}

	/**
	 * Month is fixed at 2 (March) and the year at 2015.
	 */
	private static void pickDate(CambioDia change, int button, int day) {
		change.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) Ui.dialog();
		picker.updateDate(2015, 2, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.idle();
	}

	/**
	 * Types the colleague name, then presses the save button found by its label.
	 */
	private static void save(CambioDia change, String colleague) {
		((EditText) change.findViewById(R.id.DC_editCompanero)).setText(colleague);
		Ui.press(change, R.string.lbl_guardar);
	}

	/** The changes tab's rows, each as its texts joined by spaces. */
	private static List<String> rows(Cuadrante cuadrante) {
		ListView list = (ListView) cuadrante.findViewById(R.id.listaCambios);
		return Ui.rows(list);
	}

}
