/*
 * Checks the day counters two ways. The first test builds a night type through the type editor,
 * gives it and vacation days in March 2015 on the month page, then drives the counter tab's date
 * pickers and reads each list row back as text. The other tests store types and spent days
 * straight through CuadranteDatabaseHelper and read getResumenHoras for 2015, checking days, hours
 * in the HYM and DEC formats, and yearly available days.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;


import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.ShiftType;
import com.landerex.model.DayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountersTest {

	@Test
	public void countersFollowTheRangeAndRefuseAReversedOne() throws Exception {
		Cuadrante cuadrante = Ui.start();
		Ui.goTo(cuadrante, 2, 2, 2015);
		Ui.longPressDay(cuadrante, 2, 2, 2015);
		Ui.chooseItem(cuadrante.getString(R.string.crear_tipo_dia));
		DetalleTipoDia detail = Ui.follow(cuadrante, DetalleTipoDia.class);
		((EditText) detail.findViewById(R.id.editAbreviatura)).setText("N");
		((EditText) detail.findViewById(R.id.editDescripcion)).setText("Noche");
		detail.findViewById(R.id.radiobutton3).performClick();
		detail.findViewById(R.id.editHorasTurno).performClick();
		Ui.idle();
		((TimePickerDialog) Ui.dialog()).updateTime(8, 30);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
		((TextView) detail.findViewById(R.id.colorColor)).setText("#ff0000");
		detail.guardar(null);
		Ui.back(detail, cuadrante, 2);
		// Month 2 is March: N goes to the 2nd to 4th, vacation to the 10th and 11th.
		for (int day = 2; day <= 4; day++) {
			Ui.longPressDay(cuadrante, day, 2, 2015);
			Ui.chooseItem("N Noche");
		}
		for (int day = 10; day <= 11; day++) {
			Ui.longPressDay(cuadrante, day, 2, 2015);
			Ui.chooseItem(cuadrante.getString(R.string.desc_vacaciones));
		}
		((TabHost) cuadrante.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		Ui.idle();
		// A whole-year range, 1 January to 31 December 2015, holds every marked day.
		pick(cuadrante, R.id.editFechaInicioContador, 1, 0, 2015);
		pick(cuadrante, R.id.editFechaFinContador, 31, 11, 2015);
		String vacation = "V " + cuadrante.getString(R.string.desc_vacaciones) + " 2 -- 22 --";
		// A row reads id, description, days and hours, then the available days and hours; vacation
		// shows 2 days spent and 22 in the available column, with "--" for hours.
		String all = "N Noche 3 25h 30min - --|T.|TF.|Total 3 25h 30min|" + vacation + "|L.|LF.|Total 2 0h|";
		assertEquals(all, rows(cuadrante));
		// The non-worked total row (hours hidden), recycled for the vacation row, shows its hours.
		ListView list = (ListView) cuadrante.findViewById(R.id.listaContadores);
		// The last row, the non-worked total, is built first and passed as the recycled view for
		// the vacation row at count - 4.
		View reused = list.getAdapter().getView(list.getCount() - 4, list.getAdapter().getView(list.getCount() - 1, null, list), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.C_horasGastadas).getVisibility());
		// From 4 March only one N day remains, 8h 30min; both vacation days still fall inside.
		pick(cuadrante, R.id.editFechaInicioContador, 4, 2, 2015);
		assertEquals("N Noche 1 8h 30min - --|T.|TF.|Total 1 8h 30min|" + vacation + "|L.|LF.|Total 2 0h|", rows(cuadrante));
		// 3 March is before the 4 March start, so a toast is shown and the end label keeps 31
		// December 2015.
		pick(cuadrante, R.id.editFechaFinContador, 3, 2, 2015);
		assertEquals(cuadrante.getString(R.string.fecha_inicio_superior_fecha_fin), Ui.toast());
		assertEquals("31 " + CalendarDate.monthAbbreviation(cuadrante.getResources(), 11) + " 2015",
				((TextView) cuadrante.findViewById(R.id.editFechaFinContador)).getText().toString());
		// A refused date leaves the range as it was: a refused end, then a refused start.
		pick(cuadrante, R.id.editFechaInicioContador, 2, 2, 2015);
		assertEquals(all, rows(cuadrante));
		// 1 January 2016 is after the 31 December 2015 end and is refused; the later end of 31
		// January 2016 still covers the same March days, so the rows match all.
		pick(cuadrante, R.id.editFechaInicioContador, 1, 0, 2016);
		pick(cuadrante, R.id.editFechaFinContador, 31, 0, 2016);
		assertEquals(all, rows(cuadrante));
		// Back from the settings, the range's first day still counts.
		Ui.menu(cuadrante, R.id.btConfig);
		Configuracion settings = Ui.follow(cuadrante, Configuracion.class);
		settings.onBackPressed();
		Ui.back(settings, cuadrante, 0);
		assertEquals(all, rows(cuadrante));
	}

	@Test
	public void hoursArePerShiftHoursTimesDaysInTheSettingsFormat() throws Exception {
		Cuadrante cuadrante = Ui.start();
		// Three N days at 8h 30min give 25h 30min and one M day at 8h 05min gives 8h 5min, so 4
		// days and 33h 35min in total.
		give(cuadrante, type(cuadrante, "N", "08 h 30 min", -1, null), 2, 3);
		give(cuadrante, type(cuadrante, "M", "08 h 05 min", -1, null), 9, 1);
		assertEquals("N 3 25h 30min|M 1 8h 5min|Total 4 33h 35min|", worked(cuadrante, "HYM", false));
		// Choosing DEC in the settings converts the stored hours per shift first.
		CuadranteDatabaseHelper.normalizeTiposDia(cuadrante);
		// In decimals 8h 05min is 8 + 5/60 = 8.083, shown as 8.08, and 33h 35min shows as 33.58.
		assertEquals("N 3 25.5h|M 1 8.08h|Total 4 33.58h|", worked(cuadrante, "DEC", false));
	}

	/** Hours per shift stored in the other format show as unknown ("--"). */
	@Test
	public void hoursInTheOtherFormatShowAsUnknown() throws Exception {
		Cuadrante cuadrante = Ui.start();
		give(cuadrante, type(cuadrante, "N", "08 h 30 min", -1, null), 2, 2);
		give(cuadrante, type(cuadrante, "M", "8.5", -1, null), 9, 1);
		// A type whose hours are in the other format shows "--" and adds nothing to the hours
		// total, though its days still count: 3 days, with 8.5h in DEC and 2 × 8.5 = 17h in HYM.
		assertEquals("N 2 --|M 1 8.5h|Total 3 8.5h|", worked(cuadrante, "DEC", false));
		assertEquals("N 2 17h|M 1 --|Total 3 17h|", worked(cuadrante, "HYM", false));
	}

	@Test
	public void availableDaysAreTheLimitPerPeriodOverTheYear() throws Exception {
		Cuadrante cuadrante = Ui.start();
		// Each type allows 3 per period (M1 allows 2); the expected yearly counts are 3 for A, 6
		// for S, 12 for T and 24 for M, with hours at 8.5h a day, e.g. 24 × 8.5 = 204h.
		give(cuadrante, type(cuadrante, "A1", "08 h 30 min", 3, "A"), 2, 1);
		give(cuadrante, type(cuadrante, "S1", "08 h 30 min", 3, "S"), 3, 1);
		give(cuadrante, type(cuadrante, "T1", "08 h 30 min", 3, "T"), 4, 1);
		give(cuadrante, type(cuadrante, "M1", "08 h 30 min", 2, "M"), 5, 1);
		assertEquals("A1 1 3 25h 30min|M1 1 24 204h|S1 1 6 51h|T1 1 12 102h|",
				worked(cuadrante, "HYM", true));
	}

	/** Stores a worked type of 2015 with its hours per shift, limit and periodicity. */
	private static DayType type(Cuadrante cuadrante, String id, String hours, int available, String periodicity) throws Exception {
		// Fields not set here keep the defaults of the no-argument constructor.
		DayType type = new DayType();
		type.dayTypeId = id;
		type.showId = id;
		type.description = id;
		type.available = available;
		type.periodicity = periodicity;
		type.year = 2015;
		type.worked = true;
		type.color = "#ff0000";
		type.hoursPerShift = hours;
		CuadranteDatabaseHelper.insertTipoDia(cuadrante, type);
		return type;
	}

	/** Gives the type to that many days of March 2015 from the first one, as the day dialog does. */
	private static void give(Cuadrante cuadrante, DayType type, int first, int days) throws Exception {
		// Days run from first to first + days - 1, all in month 2, March.
		for (int day = first; day < first + days; day++) {
			CuadranteDatabaseHelper.consumeTipoDia(cuadrante, new CalendarDate(day, 2, 2015), type);
		}
	}

	/** The 2015 worked-day counters with days spent: "id days hours|", or "id days available availableHours|" for the limited ones. */
	private static String worked(Cuadrante cuadrante, String format, boolean available) {
		StringBuilder all = new StringBuilder();
		for (ShiftType row : CuadranteDatabaseHelper.getResumenHoras(cuadrante, "2015-01-01 00:00:00", "2015-12-31 00:00:00", true, format)) {
			// With available set, types with no limit (-1) are left out; types with no day spent
			// are left out in either case.
			if (row.spent > 0 && (!available || row.available != -1)) {
				all.append(row.showId).append(' ').append(row.spent).append(' ').append(available ? row.available + " " + row.availableHours : row.spentHours).append('|');
			}
		}
		return all.toString();
	}

	private static void pick(Cuadrante cuadrante, int button, int day, int month, int year) {
		cuadrante.findViewById(button).performClick();
		Ui.idle();
		((DatePickerDialog) Ui.dialog()).updateDate(year, month, day);
		Ui.button(DialogInterface.BUTTON_POSITIVE);
	}

	/** The counter rows, "|" apart; a row with no day spent shows as its id and a dot. */
	private static String rows(Cuadrante cuadrante) {
		ListView list = (ListView) cuadrante.findViewById(R.id.listaContadores);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.C_diasGastados) == null) {
				continue;
			}
			String id = text(row, R.id.C_idTipoDia);
			if (text(row, R.id.C_diasGastados).equals("0")) {
				all.append(id).append(".|");
				continue;
			}
			// Total rows have an empty id, so they start at the description and carry no available
			// columns, as in "Total 3 25h 30min".
			all.append(id.isEmpty() ? "" : id + " ").append(text(row, R.id.C_descTipoDia)).append(' ').append(text(row, R.id.C_diasGastados))
					.append(' ').append(text(row, R.id.C_horasGastadas));
			all.append(id.isEmpty() ? "" : " " + text(row, R.id.C_diasDisponibles) + " " + text(row, R.id.C_horasDisponibles)).append('|');
		}
		return all.toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
