package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.landerex.calendar.CalendarDate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternsTest {

	@Test
	public void createApplyEditDeleteAndTheMessages() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.menu(cuadrante, R.id.btConfig);
		Configuracion config = Ui.follow(cuadrante, Configuracion.class);
		int row = config.listItems.indexOf(config.getString(R.string.generarCuadrante));
		config.optionsList.performItemClick(config.optionsList.getAdapter().getView(row, null, config.optionsList), row, row);
		Ui.idle();
		ListadoPatrones listado = Ui.follow(config, ListadoPatrones.class);
		ListView list = (ListView) listado.findViewById(R.id.listaPatrones);

		// Two weeks from Monday 26/01/2015 to Sunday 15/02/2015: the first week comes again last.
		Patron patron = newPattern(listado, "Rota", 26, 0, 15, 1);
		String[] two = {"T", "T", "L", "L", "TF", "L", "L", "L", "T", "T", "T", "TF", "L", "L"};
		patron.aniadirSemana(null);
		for (int i = 0; i < two.length; i++) {
			pick(patron, i, two[i]);
		}
		apply(patron, listado);
		// Edited from the list: its first day becomes TF and it is applied again.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Ui.idle();
		patron = Ui.follow(listado, Patron.class);
		pick(patron, 0, "TF");
		apply(patron, listado);
		two[0] = "TF";

		patron = newPattern(listado, "Rota", 10, 1, 1, 1);
		assertEquals(listado.getString(R.string.fecha_fin_mayor_fecha_inicio), Ui.toast());
		pickDate(patron, R.id.PATRON_editFechaFin, 20, 1);
		pick(patron, 1, "L");
		patron.guardar(null);
		assertEquals(listado.getString(R.string.existe_patron_nombre), Ui.toast());
		assertFalse(patron.isFinishing());
		((EditText) patron.findViewById(R.id.PATRON_editNombre)).setText("Otra");
		patron.guardar(null);
		Ui.back(patron, listado, 1);
		assertEquals(2, list.getCount());
		// Deleted through the row's context menu (the newest start is listed first).
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.showContextMenuForChild(list.getChildAt(0));
		Ui.chooseItem(listado.getString(R.string.borrar));
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(listado.getString(R.string.patronBorrado) + " Otra", Ui.toast());
		assertEquals(1, list.getCount());

		listado.onBackPressed();
		config.onBackPressed();
		Ui.back(config, cuadrante, 0);
		Calendar day = new GregorianCalendar(2015, 0, 24);
		for (int i = -2; i < 23; i++, day.add(Calendar.DATE, 1)) {
			if (i == -2 || day.get(Calendar.DATE) == 1) {
				Ui.goTo(cuadrante, day.get(Calendar.DATE), day.get(Calendar.MONTH), 2015);
			}
			String expected = i < 0 || i > 20 ? "" : two[i % 14];
			assertEquals(day.getTime().toString(), expected, Ui.cellText(cuadrante, day.get(Calendar.DATE), day.get(Calendar.MONTH), 2015));
		}
	}

	/**
	 * A blank cell at the end of a pattern that starts midweek is refused; a full one's first day
	 * falls on the start date, whatever its weekday, and repeats to the end date.
	 */
	@Test
	public void aPatternStartingMidweekRepeatsFromTheStartDateToTheEndDate() throws Exception {
		Cuadrante cuadrante = Ui.start();
		ListadoPatrones listado = org.robolectric.Robolectric.buildActivity(ListadoPatrones.class).setup().get();
		// Thursday 29/01/2015 on: a blank cell left at the end by "<<" on Sunday is refused.
		Patron hueco = newPattern(listado, "Hueco", 29, 0, 14, 1);
		for (int i = 3; i < 7; i++) {
			pick(hueco, i, "T");
		}
		pick(hueco, 6, listado.getString(R.string.flechaIzq));
		hueco.guardar(null);
		assertEquals(listado.getString(R.string.revise_campos) + "\n- " + listado.getString(R.string.posicion) + " 6.", Ui.toast());
		assertFalse(hueco.isFinishing());
		// Wednesday 28/01/2015 to Tuesday 03/02/2015: the grid starts in the Wednesday column (2).
		Patron patron = newPattern(listado, "Tres", 28, 0, 3, 1);
		pick(patron, 2, "T");
		pick(patron, 3, "TF");
		pick(patron, 4, "L");
		apply(patron, listado);
		Ui.goTo(cuadrante, 1, 1, 2015);
		String[] shown = {"", "T", "TF", "L", "T", "TF", "L", "T", ""};
		for (int i = 0; i < shown.length; i++) {
			int d = 27 + i > 31 ? 27 + i - 31 : 27 + i;
			assertEquals(d + "", shown[i], Ui.cellText(cuadrante, d, d > 20 ? 0 : 1, 2015));
		}
	}

	/** Monday to Monday, seven cells filled, a week added and deleted: a cell tap still opens its menu. */
	@Test
	public void aPatternFillingItsWeekStaysEditableAfterAWeekIsAddedAndDeleted() throws Exception {
		Ui.start();
		ListadoPatrones listado = org.robolectric.Robolectric.buildActivity(ListadoPatrones.class).setup().get();
		Patron patron = newPattern(listado, "Ocho", 26, 0, 2, 1);
		patron.aniadirSemana(null);
		for (int i = 0; i < 7; i++) {
			pick(patron, i, "T");
		}
		patron.eliminarSemana(null);
		pick(patron, 0, "L");
		assertEquals(7, patron.days.size());
		assertEquals("L", patron.days.get(0));
	}

	/** Over the spring clock change (Madrid, Sunday 29/03/2015) the pattern still reaches its end date. */
	@Test
	public void aPatternOverTheClockChangeReachesItsEndDate() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
		CalendarDate.dateTimeFormat.setTimeZone(TimeZone.getDefault());
		try {
			Cuadrante cuadrante = Ui.start();
			ListadoPatrones listado = org.robolectric.Robolectric.buildActivity(ListadoPatrones.class).setup().get();
			Patron patron = newPattern(listado, "Marzo", 25, 2, 31, 2);
			pick(patron, 2, "T");
			pick(patron, 3, "TF");
			pick(patron, 4, "L");
			apply(patron, listado);
			Ui.goTo(cuadrante, 1, 2, 2015);
			assertEquals("T", Ui.cellText(cuadrante, 31, 2, 2015));
		} finally {
			TimeZone.setDefault(zone);
			CalendarDate.dateTimeFormat.setTimeZone(zone);
		}
	}

	/** "Crear patrón" with a name and the dates (in 2015, months from 0) picked. */
	private static Patron newPattern(ListadoPatrones listado, String name, int d1, int m1, int d2, int m2) {
		listado.crearPatron(null);
		Patron patron = Ui.follow(listado, Patron.class);
		((EditText) patron.findViewById(R.id.PATRON_editNombre)).setText(name);
		pickDate(patron, R.id.PATRON_editFechaInicio, d1, m1);
		pickDate(patron, R.id.PATRON_editFechaFin, d2, m2);
		return patron;
	}

	private static void pickDate(Patron patron, int button, int day, int month) {
		patron.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) Ui.dialog();
		picker.updateDate(2015, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.idle();
	}

	/** Taps the pattern cell and chooses the day type with that short id. */
	private static void pick(Patron patron, int position, String type) {
		GridView grid = (GridView) patron.findViewById(R.id.gridview);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Ui.idle();
		Ui.chooseItem(type + " ");
	}

	/** "Aplicar y guardar", yes, then waits for InsertCuadranteThread and hands the result back. */
	private static void apply(Patron patron, ListadoPatrones listado) throws Exception {
		patron.aplicarYGuardar(null);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		Ui.waitForWorkers();
		Ui.back(patron, listado, 1);
	}
}
