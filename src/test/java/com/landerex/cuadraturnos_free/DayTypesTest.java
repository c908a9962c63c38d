/*
 * Robolectric tests for the day-type screens. Each test starts the roster, opens settings from its
 * menu and then the day-type list, and reaches the type detail screen either through the create
 * button or by clicking a row. The first test creates two types, uses one on a day, then deletes
 * and edits types and checks that the calendar cell follows the changes. The second test switches
 * shift hours to decimal and checks that a free type keeps 4.5. openSettings, openList and
 * closeSettings must run in that order, so the list and the settings screen both close before the
 * calendar is checked again.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayTypesTest {

	@Test
	public void createUseEditAndDeleteDayTypes() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Configuracion settings = openSettings(cuadrante);
		ListadoTiposDia list = openList(settings);
		// N is a worked type with pure red (255, 0, 0); K is not worked and is mid green (0, 128,
		// 0).
		create(list, "N", "Noche", true, 255, 0, 0);
		create(list, "K", "Curso", false, 0, 128, 0);
		assertTrue(rows(list).containsAll(Arrays.asList("N", "K")));
		// T is already a row, so the save is refused with a toast and the detail screen stays
		// open.
		create(list, "T", "Otra", false, 0, 0, 255);
		assertTrue(Ui.toast().contains(list.getString(R.string.abreviatura_reservada_o_ya_existe)));
		// Five rows were there before (T, TF, L, LF, V) and N and K make seven; the refused T adds
		// none.
		assertEquals(7, rows(list).size());
		closeSettings(cuadrante, settings, list);

		Ui.goTo(cuadrante, 2, 2, 2015);
		Ui.longPressDay(cuadrante, 3, 2, 2015);
		Ui.chooseItem("N Noche");
		assertEquals("N", Ui.cellText(cuadrante, 3, 2, 2015));
		// The seek bars were set to 255, 0, 0, which the cell shows as Color.RED.
		assertEquals(Color.RED, cellColor(cuadrante));

		settings = openSettings(cuadrante);
		list = openList(settings);
		// N is now used on day 3, so deleting it is refused with errorTipoDiaEnUso; K is used
		// nowhere and goes.
		delete(list, "N");
		assertEquals(list.getString(R.string.errorTipoDiaEnUso), Ui.toast());
		delete(list, "K");
		assertTrue(Ui.toast().startsWith(list.getString(R.string.tipoDiaBorrado)));
		assertEquals(Arrays.asList("T", "TF", "L", "LF", "V", "N"), rows(list));

		ListView listView = (ListView) list.findViewById(R.id.listaTiposDia);
		// Row 5 is N, as the list asserted just above shows.
		listView.performItemClick(listView.getAdapter().getView(5, null, listView), 5, 5);
		DetalleTipoDia detail = Ui.follow(list, DetalleTipoDia.class);
		((EditText) detail.findViewById(R.id.editAbreviatura)).setText("NN");
		pickColor(detail, 0, 0, 255);
		tap(detail, detail.getString(R.string.lbl_guardar));
		Ui.back(detail, list, 2);
		assertEquals("NN", rows(list).get(5));
		closeSettings(cuadrante, settings, list);
		// The cell follows the type, so the new id NN and the blue colour both show without
		// setting the day again.
		assertEquals("NN", Ui.cellText(cuadrante, 3, 2, 2015));
		assertEquals(Color.BLUE, cellColor(cuadrante));
	}

	@Test
	public void aFreeTypeKeepsItsDecimalDuration() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Configuracion settings = openSettings(cuadrante);
		// The option is found by its label, and choosing DEC makes the detail screen use the
		// decimal hours field.
		int position = settings.listItems.indexOf(settings.getString(R.string.formatoHorasTurno));
		settings.optionsList.performItemClick(settings.optionsList.getAdapter().getView(position, null, settings.optionsList), position, position);
		Ui.idle();
		Ui.chooseItem(settings.getString(R.string.DEC));
		ListadoTiposDia list = openList(settings);
		tap(list, list.getString(R.string.crear_tipo_dia));
		DetalleTipoDia detail = Ui.follow(list, DetalleTipoDia.class);
		((EditText) detail.findViewById(R.id.editAbreviatura)).setText("K");
		((EditText) detail.findViewById(R.id.editDescripcion)).setText("Curso");
		// radiobutton4 is the option that create uses for a type that is not worked.
		detail.findViewById(R.id.radiobutton4).performClick();
		((EditText) detail.findViewById(R.id.editHorasTurnoDecimal)).setText("4.5");
		pickColor(detail, 0, 128, 0);
		tap(detail, detail.getString(R.string.lbl_guardar));
		Ui.back(detail, list, 2);
		ListView listView = (ListView) list.findViewById(R.id.listaTiposDia);
		int row = rows(list).indexOf("K");
		listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, row);
		detail = Ui.follow(list, DetalleTipoDia.class);
		// Reopening K shows 4.5 exactly as it was typed.
		assertEquals("4.5", ((EditText) detail.findViewById(R.id.editHorasTurnoDecimal)).getText().toString());
	}

	private static int cellColor(Cuadrante cuadrante) {
		// The cast to ColorDrawable only holds while the background is a plain colour.
		View cell = Ui.cell(cuadrante, 3, 2, 2015).findViewById(R.id.CI_colorFondo);
		return ((ColorDrawable) cell.getBackground()).getColor();
	}

	private static Configuracion openSettings(Cuadrante cuadrante) {
		Ui.menu(cuadrante, R.id.btConfig);
		return Ui.follow(cuadrante, Configuracion.class);
	}

	private static ListadoTiposDia openList(Configuracion settings) {
		// The option is found by its label text, so a change in the order of the settings options
		// does not break this.
		int position = settings.listItems.indexOf(settings.getString(R.string.tipoDia));
		ListView options = settings.optionsList;
		options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
		// Ui.idle runs the work queued by the click before the new screen is looked for.
		Ui.idle();
		return Ui.follow(settings, ListadoTiposDia.class);
	}

	private static void closeSettings(Cuadrante cuadrante, Configuracion settings, ListadoTiposDia list) throws Exception {
		// The list must finish before the settings screen can go back to the roster.
		list.finish();
		settings.onBackPressed();
		Ui.back(settings, cuadrante, 0);
	}

	/** Fills and saves a new type; a worked one lasts 8 h 30 min. */
	private static void create(ListadoTiposDia list, String id, String description, boolean worked, int red, int green, int blue) throws Exception {
		tap(list, list.getString(R.string.crear_tipo_dia));
		DetalleTipoDia detail = Ui.follow(list, DetalleTipoDia.class);
		((EditText) detail.findViewById(R.id.editAbreviatura)).setText(id);
		((EditText) detail.findViewById(R.id.editDescripcion)).setText(description);
		// radiobutton3 marks a worked type and opens a time picker through editHorasTurno;
		// radiobutton4 marks a free type.
		detail.findViewById(worked ? R.id.radiobutton3 : R.id.radiobutton4).performClick();
		if (worked) {
			detail.findViewById(R.id.editHorasTurno).performClick();
			Ui.idle();
			TimePickerDialog time = (TimePickerDialog) Ui.dialog();
			time.updateTime(8, 30);
			time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Ui.idle();
		}
		pickColor(detail, red, green, blue);
		tap(detail, detail.getString(R.string.lbl_guardar));
		// The detail screen finishes only when the save is accepted; after a refused save, such as
		// a duplicate id, there is no screen to go back to.
		if (detail.isFinishing()) {
			Ui.back(detail, list, 2);
		}
	}

	/**
	 * rgb needs at least three values. In the colour dialog, children 1 to 3 of the custom layout
	 * are the red, green and blue seek bars, and child 0 is skipped.
	 */
	private static void pickColor(DetalleTipoDia detail, int... rgb) {
		detail.findViewById(R.id.colorColor).performClick();
		Ui.idle();
		AlertDialog dialog = (AlertDialog) Ui.dialog();
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		for (int i = 0; i < 3; i++) {
			((SeekBar) layout.getChildAt(i + 1)).setProgress(rgb[i]);
		}
		Ui.button(DialogInterface.BUTTON_POSITIVE);
	}

	private static void delete(ListadoTiposDia list, String id) {
		ListView lv = (ListView) list.findViewById(R.id.listaTiposDia);
		int pos = rows(list).indexOf(id);
		// The list is laid out at 4000 × 4000 so that the row has a real child view;
		// showContextMenuForChild needs one, found relative to the first visible position.
		int all = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
		lv.measure(all, all);
		lv.layout(0, 0, 4000, 4000);
		lv.showContextMenuForChild(lv.getChildAt(pos - lv.getFirstVisiblePosition()));
		Ui.idle();
		Ui.chooseItem(list.getString(R.string.borrar));
		Ui.button(DialogInterface.BUTTON_POSITIVE);
	}

	private static List<String> rows(ListadoTiposDia list) {
		ListView lv = (ListView) list.findViewById(R.id.listaTiposDia);
		List<String> ids = new ArrayList<String>();
		// Each row is built from the adapter and not taken from the shown children, so rows off
		// screen count too.
		for (int i = 0; i < lv.getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			ids.add(((TextView) row.findViewById(R.id.id_tipo_dia)).getText().toString());
		}
		return ids;
	}

	private static void tap(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text that contains the string, ignoring case, and get(0)
		// throws if no view matches.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Ui.idle();
	}
}
