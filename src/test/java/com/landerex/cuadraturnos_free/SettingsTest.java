/*
 * Tests how the settings screen changes the calendar, under Robolectric. The first test fills 2014
 * from a predefined roster and checks two day types. It then deletes the notes of 2015 and the
 * roster of 2014, each time checking that the year list offers only years that hold notes or data.
 * The second test changes the hours format, first weekday, today's border colour and language, and
 * after going back checks the weekday header, the first grid date, a day's hours text and the
 * border colour. The third checks which screens three options start and the notice the other two
 * show.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.Reminder;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void predefinedRosterFillsItsYearAndOnlyYearsWithDataOrNotesAreOfferedForDeletion() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Configuracion settings = settings(cuadrante, R.string.cuadrantesPredefinidos);
		Ui.chooseItem("2014");
		confirmAndGoBack(settings, cuadrante);
		Ui.goTo(cuadrante, 1, 0, 2014);
		// Month 0 is January, so the roster gives 1 January 2014 type TF and 5 January 2014 type
		// L.
		assertEquals("TF", Ui.cellText(cuadrante, 1, 0, 2014));
		assertEquals("L", Ui.cellText(cuadrante, 5, 0, 2014));

		Reminder note = new Reminder();
		// The day is a date-time string. A note on 2 March 2015 leaves 2015 as the only year with
		// notes, so the list below has one row.
		note.setDay("2015-03-02 00:00:00");
		CuadranteDatabaseHelper.insertNota(cuadrante, note); // a note in 2015, none in 2014
		settings = settings(cuadrante, R.string.borrarNotas);
		assertEquals(1, ((AlertDialog) Ui.dialog()).getListView().getCount());
		Ui.chooseItem("2015");
		confirmAndGoBack(settings, cuadrante);
		assertEquals(0, CuadranteDatabaseHelper.getAnnosConNotas(cuadrante).length);

		settings = settings(cuadrante, R.string.borrarCuadrante);
		// Only 2014 holds roster data, so exactly one year is offered for deletion.
		assertEquals(1, ((AlertDialog) Ui.dialog()).getListView().getCount());
		Ui.chooseItem("2014");
		confirmAndGoBack(settings, cuadrante);
		assertEquals("", Ui.cellText(cuadrante, 1, 0, 2014));
		assertEquals(0, CuadranteDatabaseHelper.getAnnosConDatos(cuadrante).length);
	}

	@Test
	public void languageWeekStartTodayColourAndHoursFormatShowOnTheCalendarAfterBack() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.goTo(cuadrante, 6, 0, 2014);
		Ui.longPressDay(cuadrante, 6, 0, 2014);
		Ui.chooseItem("T");
		Configuracion settings = settings(cuadrante, R.string.formatoHorasTurno);
		// Item 1 of the hours-format list: after going back, the tapped day's hours text ends with
		// "(-- horas)".
		pick(1);
		option(settings, R.string.primerDiaSemana);
		// Item 1 of the first-weekday list makes Sunday the first column. The header then starts
		// with "Dom", and the January 2014 grid starts on Sunday 29 December 2013.
		pick(1);
		option(settings, R.string.colorBordeDiaActual);
		ViewGroup picker = (ViewGroup) ((ViewGroup) Ui.dialog().findViewById(android.R.id.custom)).getChildAt(0);
		((SeekBar) picker.getChildAt(1)).setProgress(0x0a);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		option(settings, R.string.idioma);
		// Item 0 of the language list changes the option labels, so row 1 of the settings list now
		// reads "Idioma".
		pick(0);
		assertEquals("Idioma", settings.listItems.get(1));
		settings.onBackPressed();
		Ui.back(settings, cuadrante, 0);

		GridView header = (GridView) cuadrante.currentPage.findViewById(R.id.gridview_diasSemanaCalendario);
		assertEquals("Dom", header.getAdapter().getItem(0));
		assertEquals("2013-12-29 00:00:00", Ui.grid(cuadrante).getAdapter().getItem(0));
		Ui.tapDay(cuadrante, 6, 0, 2014);
		String hours = ((TextView) cuadrante.currentPage.findViewById(R.id.data_horario)).getText().toString();
		assertTrue(hours, hours.endsWith("(-- horas)"));
		Ui.menu(cuadrante, R.id.btHoy);
		Calendar now = Calendar.getInstance();
		View today = Ui.cell(cuadrante, now.get(Calendar.DATE), now.get(Calendar.MONTH), now.get(Calendar.YEAR));
		View border = ((ViewGroup) today.findViewById(R.id.CI_calendarItem)).getChildAt(0);
		assertEquals(0xff0a8080, ((ColorDrawable) border.getBackground()).getColor());
		assertEquals("#0a8080", CuadranteDatabaseHelper.getConfiguracion(cuadrante).getTodayBorderColor());
	}

	@Test
	public void screensOpenAndCreateAndCompareRostersShowTheProNotice() throws Exception {
		// Three options are checked by the class name of the next started activity. The other two
		// show a dialog quoting the option's label before the availability text, and the dialog is
		// closed with its neutral button.
		Configuracion settings = settings(Ui.start(), R.string.tipoDia);
		assertEquals(ListadoTiposDia.class.getName(), started(settings));
		option(settings, R.string.generarCuadrante);
		assertEquals(ListadoPatrones.class.getName(), started(settings));
		option(settings, R.string.gestionCampos);
		assertEquals(GestionCampos.class.getName(), started(settings));
		for (int option : new int[] { R.string.crearCuadrante, R.string.compararCuadrantes }) {
			option(settings, option);
			String message = ((TextView) Ui.dialog().findViewById(android.R.id.message)).getText().toString();
			assertTrue(message, message.contains("\"" + settings.getString(option) + "\" " + settings.getString(R.string.disponible_cuadraturnos_pro)));
			Ui.button(DialogInterface.BUTTON_NEUTRAL);
			assertFalse(Ui.dialog().isShowing());
		}
	}

	/** Menu "Configuración" (the settings screen, started for request 0), then the option with that label. */
	private static Configuracion settings(Cuadrante cuadrante, int label) {
		Ui.menu(cuadrante, R.id.btConfig);
		// Peeking leaves the started intent in place, so the settings screen can still be followed
		// afterwards.
		assertEquals(0, shadowOf(cuadrante).peekNextStartedActivityForResult().requestCode);
		Configuracion settings = Ui.follow(cuadrante, Configuracion.class);
		option(settings, label);
		return settings;
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Taps the settings row with that label. */
	private static void option(Configuracion settings, int label) {
		ListView list = settings.optionsList;
		int i = settings.listItems.indexOf(settings.getString(label));
		// Passes the adapter's own id for that position, while the other pick helpers pass the
		// position as the id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
		Ui.idle();
	}

	private static void pick(int i) {
		ListView list = ((AlertDialog) Ui.dialog()).getListView();
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Ui.idle();
	}

	/** Confirms, waits for the worker thread that the confirmation starts, and hands the result back. */
	private static void confirmAndGoBack(Configuracion settings, Cuadrante cuadrante) throws Exception {
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		Ui.waitForWorkers();
		assertEquals(2, shadowOf(settings).getResultCode());
		Ui.back(settings, cuadrante, 0);
	}
}
