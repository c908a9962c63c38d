/*
 * Reads and writes day types in the tipo_dia table, where a row is keyed by id_tipo_dia together
 * with anno, and an anno of -1 marks a type valid in every year. queryShiftTypeStats counts how
 * often each type is used in one plan's datos_dia rows, and formatAllShiftTypes rewrites each
 * row's horas_turno through updateShiftTypeEntry.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.calendar.CalendarDate;
import com.landerex.cuadraturnos_free.R;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.DayType;

import java.text.ParseException;
import java.util.Calendar;

public final class ShiftTypeDao {

	public static Cursor queryShiftTypes(SQLiteDatabase db) {
		String selectQuery = "SELECT _id, id_tipo_dia, id_show, descripcion, disponibles, perioricidad, anno, es_trabajado, es_borrable, es_cambiable, color, hora_inicio_turno, hora_fin_turno, horas_turno FROM tipo_dia";
		return db.rawQuery(selectQuery, null);
	}

	/**
	 * Counts, per type with the given worked flag and per year, the plan's days between the two
	 * dates that use it: a day counts under modificador when one is set, else under cuadrante.
	 * UNION drops identical date, type and year rows, so a type in two shifts of one day counts
	 * once; LEFT JOIN with IFNULL gives unused types a count of 0.
	 */
	public static Cursor queryShiftTypeStats(SQLiteDatabase db, int idPlan, String fechaInicio, String fechaFin, boolean workedShiftType) {
		int endYear = -1;
		CalendarDate date = new CalendarDate();
		int startYear;
		try {
			date.setTime(CalendarDate.dateTimeFormat.parse(fechaInicio));
			startYear = date.get(Calendar.YEAR);
			date.setTime(CalendarDate.dateTimeFormat.parse(fechaFin));
			endYear = date.get(Calendar.YEAR);
		} catch (ParseException e) {
			startYear = -1;
		}
		String selectQuery;
		final int es_trabajado = CuadranteDatabaseHelper.trueValue;
		final int no_trabajado = CuadranteDatabaseHelper.falseValue;
		selectQuery = "SELECT id_tipo_dia, id_show, descripcion, disponibles, perioricidad, IFNULL(T.CANTIDAD, 0) GASTADOS, es_trabajado, color, horas_turno, T.YEAR YEAR FROM tipo_dia LEFT JOIN (SELECT DIA, YEAR, count(*) CANTIDAD FROM (SELECT dia FECHA, modificador DIA, strftime('%Y', dia) YEAR FROM datos_dia WHERE id_cuadrante='" + idPlan
				+ "' AND modificador IS NOT NULL AND dia BETWEEN ? AND ?"
				+ " UNION SELECT dia FECHA, cuadrante DIA, strftime('%Y', dia) YEAR FROM datos_dia WHERE id_cuadrante='" + idPlan
				+ "' AND (modificador IS NULL OR modificador LIKE '') AND dia BETWEEN ? AND ? ) T1 GROUP BY T1.DIA, T1.YEAR )T ON id_tipo_dia = T.DIA"
				+ " WHERE es_trabajado = '" + (workedShiftType ? es_trabajado : no_trabajado) + "' AND (anno=YEAR OR anno = -1) AND (anno= -1 OR anno = " + startYear+" OR anno = " +endYear+")"
				+ "GROUP BY id_tipo_dia, es_trabajado, YEAR ORDER BY GASTADOS DESC";
		// The four values fill the date ranges of the two subqueries, in order.
		return db.rawQuery(selectQuery, new String[] { fechaInicio, fechaFin, fechaInicio, fechaFin });
	}

	/**
	 * Turns decimal hours into hours and minutes with localized abbreviations: "7.5" gives 7 hours
	 * 30 minutes, and "8" gives 8 hours 0 minutes.
	 */
	public static void formatAllShiftTypes(Resources resources, SQLiteDatabase db) {
		String selectQuery = "SELECT _id, id_tipo_dia, id_show, descripcion, disponibles, perioricidad, anno, es_trabajado, es_borrable, es_cambiable, color, hora_inicio_turno, hora_fin_turno, horas_turno FROM tipo_dia";
		Cursor cursor = db.rawQuery(selectQuery, null);

		DayType tipoDia = new DayType();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				tipoDia = new DayType(resources, cursor);

				if(tipoDia.hoursPerShift != null){
					int minutos = 0, horas=0;
					if(tipoDia.hoursPerShift.indexOf(".")>=0){
						String horasTemp, minutosTemp;
						try{
							horasTemp = tipoDia.hoursPerShift.substring(0, tipoDia.hoursPerShift.indexOf(".")); //TODO revisar si funciona bien.
							horasTemp = horasTemp.trim();
							horas = Integer.valueOf(horasTemp);
							minutosTemp = tipoDia.hoursPerShift.substring(tipoDia.hoursPerShift.indexOf(".")+1, tipoDia.hoursPerShift.length()); //TODO revisar si funciona bien.
							minutosTemp = minutosTemp.trim();
							if(minutosTemp.length()==0){
								minutosTemp = minutosTemp+"00";
							}else if(minutosTemp.length()==1){
								minutosTemp=minutosTemp+"0";
							}
							minutos = Integer.valueOf(minutosTemp);
							// The fraction is read as hundredths after padding to two digits, so
							// ".5" is 50, or 30 minutes; "125" gives 75 minutes, which is carried
							// below into 1 hour 15.
							minutos = 60*minutos/100; //el total es 100 pasarlo a 60
							horas = horas+Integer.valueOf(minutos/60) ;
							minutos = minutos%60;
						}catch(Exception e){
							// A value that does not parse is kept as stored.
							cursor.moveToNext();
							// The cursor is advanced first because continue skips the moveToNext
							// at the end of the loop.
							continue;
						}
					}else{
						// Outside the try: a value without a dot that is not a whole number throws
						// NumberFormatException out of the method.
						horas = Integer.valueOf(tipoDia.hoursPerShift.trim());
					}
					tipoDia.hoursPerShift = Integer.toString(horas) +" "+resources.getString(R.string.horas_abr)+" "+Integer.toString(minutos)+" "+resources.getString(R.string.minutos_abr);
				}
				try {
					// Keyed by the row's own id and year, so the row is rewritten in place;
					// failures are ignored.
					updateShiftTypeEntry(resources, db, tipoDia, tipoDia.dayTypeId,tipoDia.year);
				} catch (Exception e) {
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	/**
	 * Finds the row by the previous id idAnt and by year, so both id and anno can be changed.
	 * es_borrable and es_cambiable are not written and keep their stored values; a null tipoDia
	 * does nothing.
	 */
	public static void updateShiftTypeEntry(Resources resources, SQLiteDatabase db, DayType tipoDia, String idAnt, int year) throws AppException {
		ContentValues contentValues = new ContentValues();
		if(tipoDia != null){
			contentValues.put("id_tipo_dia", tipoDia.dayTypeId);
			contentValues.put("id_show", tipoDia.showId);
			contentValues.put("descripcion", tipoDia.description);
			contentValues.put("disponibles", Integer.toString(tipoDia.available));
			contentValues.put("perioricidad", tipoDia.periodicity);
			if(tipoDia.worked)
				contentValues.put("es_trabajado", CuadranteDatabaseHelper.trueValue);
			else
				contentValues.put("es_trabajado", CuadranteDatabaseHelper.falseValue);
				contentValues.put("anno", tipoDia.year);
			contentValues.put("color", tipoDia.color);
			contentValues.put("hora_inicio_turno", tipoDia.startHour);
			contentValues.put("hora_fin_turno", tipoDia.endHour);
			contentValues.put("horas_turno", tipoDia.hoursPerShift);
			final int rowsAffected = db.update("tipo_dia", contentValues, "id_tipo_dia=? AND anno = "+year, new String[] { String.valueOf(idAnt) });
			if (rowsAffected == -1)
				throw new AppException(resources.getString(R.string.errorModificarTipoDia));
		}
	}
	
	public static void insertShiftType(final SQLiteDatabase db, final DayType tipoDia) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put("id_tipo_dia", tipoDia.dayTypeId);
		contentValues.put("id_show", tipoDia.showId);
		contentValues.put("descripcion", tipoDia.description);
		contentValues.put("disponibles", Integer.toString(tipoDia.available));
		contentValues.put("perioricidad", tipoDia.periodicity);
		if(tipoDia.worked)
			contentValues.put("es_trabajado", CuadranteDatabaseHelper.trueValue);
		else
			contentValues.put("es_trabajado", CuadranteDatabaseHelper.falseValue);
			contentValues.put("anno", tipoDia.year);
		//Se guardan como borrables y no cambiables
		contentValues.put("es_borrable", CuadranteDatabaseHelper.trueValue);
		contentValues.put("es_cambiable", CuadranteDatabaseHelper.falseValue);
		contentValues.put("color", tipoDia.color);
		contentValues.put("hora_inicio_turno", tipoDia.startHour);
		contentValues.put("hora_fin_turno", tipoDia.endHour);
		contentValues.put("horas_turno", tipoDia.hoursPerShift);
		db.insert("tipo_dia", null, contentValues);
	}
	
	/**
	 * With year -1 any row with this id counts; otherwise only rows for that year or with anno -1
	 * count.
	 */
	public static boolean shiftTypeExists(final SQLiteDatabase db, final String dayId, int year) {
		final String sql = "SELECT id_tipo_dia FROM tipo_dia WHERE id_tipo_dia = ? ";
		final String sqlAnno = sql + ((year != -1)?"AND (anno = -1 OR anno = "+year+")":"");
		final Cursor cursor = db.rawQuery(sqlAnno, new String[] { String.valueOf(dayId) });
		final boolean exists = (cursor != null && cursor.getCount() > 0);
		cursor.close();
		return exists;
	}
}
