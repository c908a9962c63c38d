/*
 * Stores shift patterns in the patron table and expands them into per-day rows of datos_dia. Each
 * pattern has a name, start and end dates as text in CalendarDate.dateTimeFormat, and a string of
 * entries, one per day, where an entry may join up to three shifts with "~~". normalizePatterns
 * and replacePatternEntry copy every row into memory first, then rewrite rows one at a time
 * through updatePatternEntry.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.cuadraturnos_free.R;
import com.landerex.errors.AppException;
import com.landerex.model.ShiftPeriod;

import java.util.ArrayList;
import java.util.Calendar;

import lombok.SneakyThrows;

public final class PatternDao {

	/**
	 * Rows come newest start date first; the caller must close the returned cursor.
	 */
	public static Cursor queryPatterns(SQLiteDatabase db) {
		String selectQuery = "SELECT _id, nombre, fecha_inicio, fecha_fin, patron FROM patron ORDER BY fecha_inicio DESC";
		return db.rawQuery(selectQuery, null);
	}

	/**
	 * Re-encodes every stored pattern by splitting it with splitTilde and rejoining it with join.
	 * An AppException from one row's update is ignored and the loop goes on to the next row.
	 */
	public static void normalizePatterns(Resources resources, SQLiteDatabase db) {
		ArrayList<String> newPatternArray;
		Cursor cursor = queryPatterns(db);
		ShiftPeriod[] planPatterns = new ShiftPeriod[cursor.getCount()];
		ShiftPeriod patron = new ShiftPeriod();
		if (cursor != null) {
			int i = 0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				patron = new ShiftPeriod(cursor);
				planPatterns[i] = patron;
                i++;
				cursor.moveToNext();
			}
		}
		for (int i =0;i<planPatterns.length;i++){
			patron = planPatterns[i];
			newPatternArray = StorageHelper.splitTilde(patron.getPattern());
			String newPattern = StorageHelper.join(newPatternArray);
			patron.setPattern(newPattern);
			try {
				updatePatternEntry(resources, db, patron);
			} catch (AppException e) {
			}
		}
		cursor.close();
	}

	/**
	 * Entries are used in order and restart from the first when they run out, so a 4-entry pattern
	 * over 10 days uses entries 1-4, 1-4, 1-2. An empty pattern writes nothing.
	 */
	public static void applyPatternToCuadrante(Resources resources, SQLiteDatabase db, int idPlan, ShiftPeriod patron) throws AppException {
		int turnosPorDia = 0;
		ArrayList<String> pattern = StorageHelper.splitQuoted(patron.getPattern());

		if(pattern.size()>0){
			CalendarDate date = new CalendarDate();
			CalendarDate fechaFin = new CalendarDate();
			try {
				date.setTime(CalendarDate.dateTimeFormat.parse(patron.getStartDate()));
			} catch (Exception e1) {
				throw new AppException(resources.getString(R.string.errorEnFechaInicioPatron),e1);
			}
			try {
				fechaFin.setTime(CalendarDate.dateTimeFormat.parse(patron.getEndDate()));
			} catch (Exception e) {
				throw new AppException(resources.getString(R.string.errorEnFechaFinPatron),e);
			}
			// One is added so both ends count: if daysSince gives 9, ten days are written. A zero
			// or negative span writes no rows, and a span beyond int range throws
			// NumberFormatException before the transaction starts.
			int restaFechasInt = Integer.valueOf(Long.toString(fechaFin.daysSince(date)));
			int restaFechas = restaFechasInt+1;

			ContentValues contentValues = new ContentValues();
			// Any exception skips setTransactionSuccessful, so endTransaction in finally rolls
			// back every row written so far and the error is rethrown as AppException.
			db.beginTransaction();
			try {
				int i=0;
				while(i<restaFechas){
					for(int contador = 0;contador<pattern.size();contador++){
						int indexTilde;
						String patternDia = pattern.get(contador);
						String turno1, turno2s = "", turno3s = "";

						// Cada día puede tener hasta tres turnos separados por "~~"
						if (patternDia.length() > 0 && patternDia.indexOf("~~") != -1) {
							// Only the first "~~" splits shift 1 from the rest: "M~~T~~N" gives
							// three rows, "M~~T" two and "M" one, and in "A~~B~~C~~D" shift 3 is
							// "C~~D".
							indexTilde = patternDia.indexOf("~~");
							turno1 = patternDia.substring(0,indexTilde);
							patternDia = patternDia.substring(indexTilde+2, patternDia.length());
							if (patternDia.length() > 0 && patternDia.indexOf("~~") != -1) {
								indexTilde = patternDia.indexOf("~~");
								turno2s = patternDia.substring(0, indexTilde);
								patternDia = patternDia.substring(indexTilde+2, patternDia.length());
								turno3s = patternDia.substring(0,patternDia.length());
								turnosPorDia = 3;
							}else{
								turno2s = patternDia.substring(0,patternDia.length());
								turnosPorDia = 2;
							}
						}else{
							// An empty entry still writes one row, with an empty shift.
							turno1 = patternDia.substring(0, patternDia.length());
							turnosPorDia = 1;
						}
						// contentValues is reused, but all four keys are put again before each
						// insert, so nothing carries over from the previous row.
						if(turnosPorDia>0){
							//turno 1
							contentValues.put("id_cuadrante", idPlan);
							contentValues.put("dia", CalendarDate.dateTimeFormat.format(date.getTime()));
							contentValues.put("cuadrante", turno1);
							contentValues.put("turno", 1);
							db.insert("datos_dia", null, contentValues);
						}
						if(turnosPorDia>=2){
							//turno 2
							contentValues.put("id_cuadrante", idPlan);
							contentValues.put("dia", CalendarDate.dateTimeFormat.format(date.getTime()));
							contentValues.put("cuadrante", turno2s);
							contentValues.put("turno", 2);
							db.insert("datos_dia", null, contentValues);
						}
						if(turnosPorDia==3){
							//turno 3
							contentValues.put("id_cuadrante", idPlan);
							contentValues.put("dia", CalendarDate.dateTimeFormat.format(date.getTime()));
							contentValues.put("cuadrante", turno3s);
							contentValues.put("turno", 3);
							db.insert("datos_dia", null, contentValues);
						}
						// The date moves once per entry, not once per shift, and the break ends
						// both loops once the span is filled.
						date.add(Calendar.DATE, 1);
						i++;
						if(i>=restaFechas){
							break;
						}
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				throw new AppException(resources.getString(R.string.errorAlAplicarPatron),e);
			} finally {
				db.endTransaction();
			}
		}
	}

	@SneakyThrows
	public static void insertPatternEntry(final Resources resources, final SQLiteDatabase db, final ShiftPeriod patron) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("nombre", patron.getName());
		contentValues.put("fecha_inicio", patron.getStartDate());
		contentValues.put("fecha_fin", patron.getEndDate());
		contentValues.put("patron", patron.getPattern());
		final long id = db.insert("patron", null, contentValues);
		if (id == -1)
			throw new AppException(resources.getString(R.string.errorAlInsertarPatron));
	}

	/**
	 * Renames shift nombreAnterior to nombreNuevo in stored patterns. An anno of 0 or -1 selects
	 * every pattern; otherwise only patterns whose start year to end year range includes anno are
	 * changed. Only entries equal to the old name as a whole change, so "M~~T" stays as it is when
	 * renaming M. An exception for one pattern, from parsing or updating, just skips it.
	 */
	public static void replacePatternEntry(Resources resources, SQLiteDatabase db,String nombreAnterior, String nombreNuevo, int anno){
		String selectQuery = "SELECT _id, nombre, fecha_inicio, fecha_fin, patron FROM patron ORDER BY fecha_inicio DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		ShiftPeriod[] planPatterns = new ShiftPeriod[cursor.getCount()];
		ShiftPeriod patron = new ShiftPeriod();
		if (cursor != null) {
			int i = 0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				patron = new ShiftPeriod(cursor);
				planPatterns[i] = patron;
                i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		for (int j =0;j<planPatterns.length;j++){
			patron = planPatterns[j];
			//comprobar que es el mismo año o no
			try{
				CalendarDate fechaInicioPatron = new CalendarDate();
				fechaInicioPatron.setTime(CalendarDate.dateTimeFormat.parse(patron.getStartDate()));
				CalendarDate fechaFinPatron = new CalendarDate();
				fechaFinPatron.setTime(CalendarDate.dateTimeFormat.parse(patron.getEndDate()));
				int annoinicio = fechaInicioPatron.get(Calendar.YEAR);
				int annofin = fechaFinPatron.get(Calendar.YEAR);
				if(anno == 0  || anno ==-1 || (anno >= annoinicio && anno <= annofin)){
					boolean cambios = false;
					ArrayList<String> patternArray = StorageHelper.splitQuoted(patron.getPattern());
					for (int i=0;i<patternArray.size();i++){
						String datopatron = patternArray.get(i);
						if(nombreAnterior.equals(datopatron)){
							patternArray.set(i, nombreNuevo);
							cambios = true;
						}
					}
					if(cambios){
						String newPattern = StorageHelper.join(patternArray);
						patron.setPattern(newPattern);
						updatePatternEntry(resources, db, patron);
					}
				}
			}catch(Exception e){

			}
		}
	}

	/**
	 * True when any row's nombre equals name exactly; name is passed as a bound argument.
	 */
	public static boolean patternNameExists(SQLiteDatabase db, String name) {
		boolean nombrePlanExiste = false;
		final String sql = "SELECT _id, nombre, fecha_inicio, fecha_fin, patron FROM patron  WHERE nombre = ?";
		final Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(name) });
		final int TAMANO = cursor.getCount();
		cursor.close();
		if (TAMANO > 0)
			nombrePlanExiste = true;
		return nombrePlanExiste;
	}

	/**
	 * The row is found by _id, so name, dates and pattern may all change; AppException is thrown
	 * only when update returns -1.
	 */
	public static void updatePatternEntry(Resources resources, SQLiteDatabase db, ShiftPeriod patron) throws AppException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("nombre", patron.getName());
		contentValues.put("fecha_inicio", patron.getStartDate());
		contentValues.put("fecha_fin", patron.getEndDate());
		contentValues.put("patron", patron.getPattern());
		final int rowsAffected = db.update("patron", contentValues, "_id='" + patron.getId() +"'", null);
		if (rowsAffected == -1)
			throw new AppException(resources.getString(R.string.errorAlModificarPatron));
	}
}
