/*
 * Starts the app twice: on a fresh install, checking that the month page shows today's month, year
 * and day cell, and on a database built by hand at schema version 1, checking that the start
 * upgrades it and a stored day type still shows.
 */
package com.landerex.cuadraturnos_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startShowsTheCurrentMonthWithToday() throws Exception {
		Activity shown = Start.launch(false);
		assertEquals(Cuadrante.class, shown.getClass());
		Cuadrante cuadrante = (Cuadrante) shown;
		Calendar today = Calendar.getInstance();
		TextView month = (TextView) cuadrante.currentPage.findViewById(R.id.MVM_month);
		TextView year = (TextView) cuadrante.currentPage.findViewById(R.id.MVY_year);
		// Calendar.MONTH counts from 0, as CalendarDate.monthName takes it; both labels are
		// trimmed before comparing.
		assertEquals(CalendarDate.monthName(cuadrante.getResources(), today.get(Calendar.MONTH)), month.getText().toString().trim());
		assertEquals(String.valueOf(today.get(Calendar.YEAR)), year.getText().toString().trim());
		assertNotNull(Ui.cell(cuadrante, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR)));
	}

	/** A database kept at version 1 (its tables as the upgrade steps take them) is upgraded at the start. */
	@Test
	public void startUpgradesAVersion1Database() throws Exception {
		// The file is created at the app's own database path before the app starts, so the app
		// finds it there at start.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("cuadrante.db"), null);
		// tipo_dia lacks columns that DayType's cursor constructor fetches with
		// getColumnIndexOrThrow, such as id_show, es_cambiable and horas_turno, so reading types
		// throws until the upgrade adds them.
		String[] tables = {"datos_dia (_id INTEGER PRIMARY KEY AUTOINCREMENT, dia DATE, cuadrante TEXT, modificador TEXT, indicativo_part1 TEXT,"
				+ " indicativo_part2 TEXT, compannero TEXT, meseta TEXT, vehiculo TEXT, es_cambio INTEGER, hed TEXT, henf TEXT, motivo TEXT)",
				"tipo_dia (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_tipo_dia TEXT, descripcion TEXT, disponibles INTEGER, perioricidad TEXT,"
				+ " anno INTEGER, es_trabajado INTEGER, es_borrable INTEGER, color TEXT)",
				"cambio_dia (_id INTEGER PRIMARY KEY AUTOINCREMENT, compannero TEXT, fecha1 DATE, tipo_dia_1 TEXT, tipo_dia_1_ant TEXT,"
				+ " fecha2 DATE, tipo_dia_2 TEXT, tipo_dia_2_ant TEXT)",
				"notas_dia (_id INTEGER PRIMARY KEY AUTOINCREMENT, dia DATE, hora_ini TEXT, hora_fin TEXT, nota TEXT)",
				"colectivo (_id INTEGER PRIMARY KEY AUTOINCREMENT, colectivo TEXT, seleccionado INTEGER, campos_PM INTEGER,"
				+ " campos_generales INTEGER, campos_notas INTEGER)",
				"mensaje_inicial (mostrar INTEGER)"};
		for (String table : tables) {
			db.execSQL("CREATE TABLE " + table);
		}
		// The type id is stored lower-case as 't' and its description as a resource name; the cell
		// is still expected to read 'T'.
		db.execSQL("INSERT INTO tipo_dia VALUES (1, 't', 'desc_trabajo', -1, NULL, -1, 1, 0, '#FF0000')");
		db.execSQL("INSERT INTO datos_dia (dia, cuadrante, hed) VALUES ('2015-03-10 00:00:00', 't', '1.5')");
		// The version is set and the file closed before the start, so the app opens a version 1
		// database.
		db.setVersion(1);
		db.close();
		Cuadrante cuadrante = Ui.start();
		// Month 2 counted from 0 is March, matching the stored day 2015-03-10.
		Ui.goTo(cuadrante, 10, 2, 2015);
		assertEquals("T", Ui.cellText(cuadrante, 10, 2, 2015));
	}
}
