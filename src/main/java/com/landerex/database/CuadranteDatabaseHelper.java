/*
 * Stores the app's roster data in one SQLite file and offers static methods to read and change day
 * rows, day types, shift swaps, notes, patterns, calendar fields, settings and the welcome flag.
 * Most public methods build a fresh helper from the given Context, open a writable database, run
 * their SQL or hand the open database to the RosterQueries, ShiftTypeDao, PatternDao and seeder
 * classes, then close the database and the helper. Queries on roster-owned tables filter on the id
 * of the static cuadrante Roster, so loadCuadrante or createDefaultCuadrante has to set it before
 * those calls. Multi-step edits such as clearCuadranteAnno, updateCambio, deleteCambio,
 * reapplyPatron and resetCuadranteAnno run inside one transaction. onCreate builds and seeds every
 * table, and onUpgrade moves older schemas forward to DATABASE_VERSION.
 */
package com.landerex.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database2.CalendarFieldSeeder;
import com.landerex.database2.ColectivoSeeder;
import com.landerex.database2.CuadranteSeeder;
import com.landerex.database2.DataFieldMigrator;
import com.landerex.database2.InitialMessage;
import com.landerex.database2.PatternDao;
import com.landerex.database2.RosterQueries;
import com.landerex.database2.SettingsSeeder;
import com.landerex.database2.ShiftChangeQueries;
import com.landerex.database2.ShiftTypeDao;
import com.landerex.errors.AppException;
import com.landerex.model.AppSettings;
import com.landerex.model.CellValue;
import com.landerex.model.ColumnDef;
import com.landerex.model.DayAllowance;
import com.landerex.model.DutyEntry;
import com.landerex.model.Reminder;
import com.landerex.model.Roster;
import com.landerex.model.ShiftEntry;
import com.landerex.model.ShiftPeriod;
import com.landerex.model.ShiftType;
import com.landerex.model.DayType;
import com.landerex.cuadraturnos_free.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The constructor is private, so the only instances are the short-lived helpers that the static
 * methods create. Each method opens its own database and closes it again. No helper or connection
 * is kept between calls. The only state shared between calls is the static fields of this class.
 */
public final class CuadranteDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * This value is passed to SQLiteOpenHelper. When a stored file has a lower version, the
	 * framework calls onUpgrade with that version. onUpgrade has branches for old versions 1
	 * through 8. A file at version 9 matches none of them, so upgrading it to 10 only runs
	 * createDefaultCuadrante.
	 */
	public static final int DATABASE_VERSION = 10;
	/**
	 * These are the integers that stand for booleans in INTEGER columns such as no_dieta, dieta,
	 * mostrar, activo and visible_trabajo. The same values are passed to RosterQueries as the
	 * es_cambio flag. They are mutable statics, so each query built from them uses whatever value
	 * they hold at that moment.
	 */
	public static int trueValue = 1;
	public static int falseValue = 0;
	/**
	 * The Roster whose id is put into every query that filters on id_cuadrante. It is static state
	 * shared by all methods. loadCuadrante replaces it with the active row from the database, and
	 * createDefaultCuadrante resets its fields in memory.
	 */
	public static Roster cuadrante = new Roster();
	/**
	 * Captured in the constructor because onCreate and onUpgrade only receive the database, yet
	 * they need string and array resources for the seeders and the migrations.
	 */
	private Resources resources;

	// Columnas de cada tabla
	public static final String[] datosDiaColumns = new String[]{"_id", "id_cuadrante", "dia", "cuadrante", "modificador", "indicativo_part1", "indicativo_part2", "compannero", "meseta", "vehiculo", "es_cambio", "hed", "henf", "hef", "motivo", "no_dieta", "media_dieta", "dieta", "turno"};
	public static final String[] tipoDiaColumns = new String[] {"_id", "id_tipo_dia", "id_show", "descripcion", "disponibles", "perioricidad", "anno", "es_trabajado", "es_borrable", "es_cambiable", "color", "hora_inicio_turno", "hora_fin_turno", "horas_turno"};
	public static final String[] cambioDiaColumns = new String[] {"_id","id_cuadrante", "compannero", "fecha1", "turno1", "tipo_dia_1", "tipo_dia_1_ant", "fecha2", "turno2", "tipo_dia_2", "tipo_dia_2_ant"};
	public static final String[] notasDiaColumns = new String[] {"_id", "dia", "hora_ini", "hora_fin", "nota", "id_notificacion", "fecha_notificacion", "hora_notificacion"};
	public static final String[] colectivoColumns = new String[] {"_id", "colectivo", "seleccionado", "campos_PM", "campos_generales", "campos_notas"};
	public static final String[] mensajeInicialColumns = new String[] {"mostrar"};
	public static final String[] cuadranteColumns = new String[] {"_id", "nombre", "activo", "color"};
	public static final String[] patronColumns = new String[] {"_id", "nombre", "fecha_inicio", "fecha_fin", "patron"};
	public static final String[] campoCalendarioColumns = new String[] {"_id", "id_cuadrante", "nombre_campo", "tipo_campo", "longitud_campo", "n_columnas", "visible_trabajo", "visible_libre", "orden_trabajo", "orden_libre", "es_borrable"};
	public static final String[] datosCampoCalendarioColumns = new String[] {"id_cuadrante", "dia", "nombre_campo", "turno", "dato"};
	public static final String[] configuracionColumns = new String[] {"dia_inicio_semana", "color_borde_dia_actual", "pais", "idioma", "formato_horas_turno"};

	/**
	 * Maps each table name to its column list. The lists match the CREATE TABLE statements in
	 * onCreate, with the same eleven tables in the same column order. The map is unmodifiable, so
	 * entries cannot be added or removed. The String[] values are the same public arrays declared
	 * above, so their elements can still be changed through those fields.
	 */
	public final static Map tablesColumns;
	static {
		Map<String, String[]> m = new HashMap<String, String[]>();
		m.put("datos_dia", datosDiaColumns);
		m.put("tipo_dia", tipoDiaColumns);
	    m.put("cambio_dia", cambioDiaColumns);
	    m.put("notas_dia", notasDiaColumns);
	    m.put("colectivo", colectivoColumns);
	    m.put("mensaje_inicial", mensajeInicialColumns);
	    m.put("cuadrante", cuadranteColumns);
	    m.put("patron", patronColumns);
	    m.put("campo_calendario", campoCalendarioColumns);
	    m.put("datos_campo_calendario", datosCampoCalendarioColumns);
	    m.put("configuracion", configuracionColumns);
	    tablesColumns = Collections.unmodifiableMap(m);
	}

	/**
	 * Opening "cuadrante.db" with DATABASE_VERSION makes the first getWritableDatabase call run
	 * onCreate on a new file, or onUpgrade on a file with an older stored version.
	 */
	private CuadranteDatabaseHelper(Context context) {
		super(context, "cuadrante.db", null, DATABASE_VERSION);
		resources = context.getResources();
	}

	// Carga la informacion de un dia en concreto
	public static HashMap getCamposDia(Context context, String dia) {
		// Collects the shift-1 field values of one day for the current roster, keyed by
		// nombre_campo. If two rows share a field name, the row read later replaces the earlier
		// one in the map. The day string is put into the SQL as given, so it must be in the same
		// format as the stored dia values to match.
		HashMap<String, CellValue> camposDia = new HashMap<String, CellValue>();
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"SELECT id_cuadrante, dia, nombre_campo, turno, dato FROM datos_campo_calendario WHERE id_cuadrante = '" + cuadrante.getId() + "' AND dia='"+ dia + "' AND turno='1'",
				null);
		CellValue cell = new CellValue();
		if (cursor != null) {
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop
			// does not run and an empty map is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				cell = new CellValue(cursor);
				camposDia.put(cell.getFieldName(), cell);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return camposDia;
	}	

	// Crea el cuadrante por defecto
	public static void createDefaultCuadrante(){
		// Only the in-memory static Roster is changed here; nothing is written to the cuadrante
		// table. onCreate and onUpgrade call this first so that cuadrante.getId() has a value when
		// the calendar-field seeder and migrator are given the roster id.
		cuadrante.setDefaultId();
		cuadrante.setName("Default");
		cuadrante.activate();
		cuadrante.setColor("#000080");
	}	
	
	// Borra todos los datos del año seleccionado y del cuadrante seleccionado
	public static void clearCuadranteAnno(Context context, int anno) throws AppException{
		// Removes a year of the current roster in one transaction: first the day rows through
		// RosterQueries.deleteYear, then the shift swaps. If either step throws an AppException,
		// setTransactionSuccessful is skipped and endTransaction rolls back both deletions.
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		db.beginTransaction();
		try {
			// Borra los datos del ano
			RosterQueries.deleteYear(context.getResources(), db, cuadrante.getId(), anno);
			// Borra los intercambios del año
			Resources res = context.getResources();
			int cuadranteId = cuadrante.getId();
			// The year's bounds run from 1 January to 31 December. Both are formatted with
			// dateTimeFormat before being compared with the stored fecha1 and fecha2 strings.
			CalendarDate fechaInicio = new CalendarDate(1, CalendarDate.JANUARY, anno);
			CalendarDate fechaFin = new CalendarDate(31, CalendarDate.DECEMBER, anno);
			// A swap is deleted if either of its dates falls in the year. A swap from 31 December
			// of one year to 2 January of the next is therefore removed when either year is
			// cleared, including the side that lies outside the cleared year.
			String query = "DELETE FROM cambio_dia WHERE id_cuadrante='"+cuadranteId+"' AND ((fecha1 BETWEEN '" + CalendarDate.dateTimeFormat.format(fechaInicio.getTime()) + "' AND '" + CalendarDate.dateTimeFormat.format(fechaFin.getTime()) + "') OR (fecha2 BETWEEN '" + CalendarDate.dateTimeFormat.format(fechaInicio.getTime()) + "' AND '" + CalendarDate.dateTimeFormat.format(fechaFin.getTime()) + "'))";
			try{
				db.execSQL(query);
			}catch(SQLException err){
				throw new AppException(res.getString(R.string.errorBorrarCuadrante), err);
			}	
			db.setTransactionSuccessful();
		}catch(AppException err){
			// The message is kept and the original exception becomes the cause. The finally block
			// still ends the transaction and closes the database.
			throw new AppException(err.getMessage(), err);
		}finally {
			db.endTransaction();
			db.close();
			cuadranteDBH.close();
		}	        
	}
	
	// Modificar cambio
	public static void updateCambio(Context context, int idCambio, ShiftEntry cambio) throws AppException{
		// The stored swap is read first, on its own connection and outside the transaction. This
		// is needed because its recorded previous day types are used to restore both days before
		// the row is overwritten with the new values.
		ShiftEntry cambioAnt = getCambio(context, idCambio);
		if(cambioAnt == null) throw new AppException(context.getString(R.string.errorAlDeshacerCambio));

		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		db.beginTransaction();
		try {
			// One CalendarDate is reused for both days of the swap. It is reset from each stored
			// date string before that day is restored.
			CalendarDate fecha = new CalendarDate();
			// Deshacemos el cambio anterior
			fecha.setTime(CalendarDate.dateTimeFormat.parse(cambioAnt.getDate1()));
			String tipoDia1 = cambioAnt.getDayType1Prev();
			// Restauramos el tipo de día que había antes del cambio
			if(tipoDia1 == null){
				// When no previous day type was recorded, the day's shift row is deleted instead
				// of restored.
				RosterQueries.deleteShift(context.getResources(), db, cuadrante.getId(), fecha);
			}else{
				// If the previous type equals the T_cuadrante or L_cuadrante resource string, an
				// empty type is written; any other previous type is written back as it was. In
				// both cases the shift is 1 and es_cambio is falseValue.
				if(tipoDia1.equals(context.getString(R.string.T_cuadrante)) || tipoDia1.equals(context.getString(R.string.L_cuadrante))){
					RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, "", falseValue);	
				}else{
					RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, tipoDia1, falseValue);
				}
			}
			
			// The second date is optional. When fecha2 is null or empty, the swap touched a single
			// day and only the first restore runs.
			if((cambioAnt.getDate2() != null) && (!cambioAnt.getDate2().equals(""))){
				fecha.setTime(CalendarDate.dateTimeFormat.parse(cambioAnt.getDate2()));
				
				String tipoDia2 = cambioAnt.getDayType2Prev();
				// Restauramos el tipo de día que había antes del cambio
				if(tipoDia2 == null){
					RosterQueries.deleteShift(context.getResources(), db, cuadrante.getId(), fecha);
				}else{
					if(tipoDia2.equals(context.getString(R.string.T_cuadrante)) || tipoDia2.equals(context.getString(R.string.L_cuadrante))){
						RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, "", falseValue);	
					}else{
						RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, tipoDia2, falseValue);
					}
				}
			}
			// Only the swap row is rewritten. The new swap's day types are not applied to
			// datos_dia here, so after this method both days hold their restored pre-swap types.
			Resources res = context.getResources();
			
			// Modificamos el cambio
	        ContentValues values = new ContentValues();
	        values.put("compannero", cambio.getColleague());
	        values.put("fecha1", cambio.getDate1());
	        values.put("turno1", cambio.getShift1());
	        values.put("tipo_dia_1", cambio.getDayType1());
	        values.put("tipo_dia_1_ant", cambio.getDayType1Prev());
	        values.put("fecha2", cambio.getDate2());
	        values.put("turno2", cambio.getShift2());
	        values.put("tipo_dia_2", cambio.getDayType2());
	        values.put("tipo_dia_2_ant", cambio.getDayType2Prev());
	        // The where clause selects the swap by _id. The new values include tipo_dia_1_ant and
	        // tipo_dia_2_ant taken from the caller's ShiftEntry, not from the old row.
	        long rowId = db.update("cambio_dia", values, "_id = '"+idCambio+"'", null);
	        if (rowId == -1) throw new AppException(res.getString(R.string.errorAlModificarCambio));
	        
	        // Success is marked only after the restores and the update have run. If any earlier
	        // step fails, including a date string that dateTimeFormat cannot parse, the restored
	        // days are rolled back together with the update.
	        db.setTransactionSuccessful();
		}catch(AppException err){
			throw new AppException(err.getMessage(), err);
		} catch (ParseException e) {
			// A stored date that cannot be parsed is reported with the undo-swap message, and the
			// ParseException is kept as the cause.
			throw new AppException(context.getString(R.string.errorAlDeshacerCambio), e);
		}finally {
			db.endTransaction();
			db.close();
			cuadranteDBH.close();
		}
	}
	
	// Insertar un cambio
    public static void insertCambio(Context context, ShiftEntry cambio) throws AppException {
    	// The whole body is wrapped so that the AppException thrown on a failed insert still
    	// reaches callers. Any other
    	// Throwable passes through sneakyThrow the same way.
    	try {
			// Obtenemos la base de datos
			CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
			// Inserts a swap row for the current roster. This method does not change datos_dia.
			// The database is closed in the inner finally whether or not the insert works.
			SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
					
			try{
				Resources res = context.getResources();
				int cuadranteId = cuadrante.getId();
	
		        ContentValues values = new ContentValues();
		        values.put("id_cuadrante", cuadranteId);
		        values.put("compannero", cambio.getColleague());
		        values.put("fecha1", cambio.getDate1());
		        values.put("turno1", cambio.getShift1());
		        values.put("tipo_dia_1", cambio.getDayType1());
		        values.put("tipo_dia_1_ant", cambio.getDayType1Prev());
		        values.put("fecha2", cambio.getDate2());
		        values.put("turno2", cambio.getShift2());
		        values.put("tipo_dia_2", cambio.getDayType2());
		        values.put("tipo_dia_2_ant", cambio.getDayType2Prev());
		        // SQLiteDatabase.insert returns -1 on failure. That case is turned into an
		        // AppException carrying the localized insert-swap message.
		        long rowId = db.insert("cambio_dia", null, values);
		        if (rowId == -1) throw new AppException(res.getString(R.string.errorAlInsertarCambio));
			}catch (AppException e) {
				throw e;
			} finally {
				db.close();
				cuadranteDBH.close();
			}
    	} catch (Throwable t) {
    		// sneakyThrow throws the Throwable itself, so this throw statement does not complete.
    		// It lets the compiler see that the catch block ends here without declaring Throwable.
    		throw sneakyThrow(t);
    	}
    }
    
    // Update configuracion
    public static void updateConfiguracion(Context context, AppSettings configuracion) throws AppException{
    	// Null settings are rejected before any database is opened, so nothing needs closing on
    	// that path.
    	if(configuracion == null) throw new AppException(context.getString(R.string.errorAlActualizarConfiguracion));

		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		try{
			Resources res = context.getResources();

	        ContentValues values = new ContentValues();
	        values.put("color_borde_dia_actual", configuracion.getTodayBorderColor());
	        values.put("dia_inicio_semana", configuracion.getWeekStart());
	        values.put("idioma", configuracion.getLanguage());
	        values.put("pais", configuracion.getCountry());
	        values.put("formato_horas_turno", configuracion.getHoursFormat());
	        // The update has no where clause, so every row of configuracion receives the same five
	        // values.
	        long rowId = db.update("configuracion", values, null, null);
	        if (rowId == -1) throw new AppException(res.getString(R.string.errorAlActualizarConfiguracion));
		}catch (AppException e) {
			// The failure is rewrapped with the same message and the original as its cause. The
			// finally block closes the database on both paths.
			throw new AppException(e.getMessage(), e);
		} finally {
			db.close();
			cuadranteDBH.close();
		}
    }
    
	// Insertar una nota
    public static void insertNota(Context context, Reminder nota) throws AppException {
    	try {
			// Obtenemos la base de datos
			CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
			// Notes are not tied to a roster, because notas_dia has no id_cuadrante column. Notes
			// written here are seen by every roster.
			SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
			try{
				Resources res = context.getResources();
	
		        ContentValues values = new ContentValues();
		        values.put("dia", nota.getDay());
		        values.put("hora_ini", nota.getStartTime());
		        values.put("hora_fin", nota.getEndTime());
		        values.put("nota", nota.getNote());
		        values.put("id_notificacion", nota.getNotificationId());
		        values.put("fecha_notificacion", nota.getNotificationDate());
		        values.put("hora_notificacion", nota.getNotificationTime());
		        // insert returns -1 on failure. That case becomes an AppException with the
		        // insert-note message, and the finally block closes the database.
		        long rowId = db.insert("notas_dia", null, values);
		        if (rowId == -1) throw new AppException(res.getString(R.string.errorInsertarNota));
			}catch (AppException e) {
				throw e;
			} finally {
				db.close();
				cuadranteDBH.close();
			}
    	} catch (Throwable t) {
    		throw sneakyThrow(t);
    	}
    }
    
    // Guarda un patrón
    public static void insertPatron(Context context, ShiftPeriod patron) throws AppException {
    	try {
			// Obtenemos la base de datos
			CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
			SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
			try{
				// Comprobamos si ya existe un patrón con ese nombre.
				if (PatternDao.patternNameExists(db, patron.getName())){
					// Pattern names must be unique across the patron table. A taken name is
					// refused before PatternDao writes anything. The check and the insert share
					// one connection but do not run in a transaction.
					throw new AppException(context.getString(R.string.existe_patron_nombre));
				}
				PatternDao.insertPatternEntry(context.getResources(), db, patron);
			}catch (AppException e) {
				throw e;
			} finally {
				db.close();
				cuadranteDBH.close();
			}
    	} catch (Throwable t) {
    		throw sneakyThrow(t);
    	}
    }	// ^ insertPatron()
	
    // Guarda un patrón en un intervalo de fechas y recupera los días pertenecientes a esas fechas para formar un patrón.
    public static void reapplyPatron(Context context, ShiftPeriod patron, int id) throws AppException {
    	// A null pattern returns at once without opening the database and without throwing.
    	if(patron == null){
    		return;
    	}
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// Every step below, from reading the period to saving the pattern row, runs in one
		// transaction. If any step throws, endTransaction rolls back, and the period's day rows,
		// swaps and patterns stay as they were.
		db.beginTransaction();
		try{
			// A taken name is accepted only when an id is given, which rewrites that stored
			// pattern. Taken name with id -1: the call throws existe_patron_nombre. Free name: the
			// pattern row with the given id is updated, or a new row is inserted when id is -1.
			if (PatternDao.patternNameExists(db, patron.getName())){
				// Si el patron ya existe y se quiere reescribir...
				if(id != -1){
	    			// Obtenemos los datos del patrón
					Cursor cursor = RosterQueries.queryBetween(db, cuadrante.getId(), patron.getStartDate(), patron.getEndDate());
					// Takes a snapshot of the period's current rows before they are deleted. Once
					// the pattern has been applied, the snapshot is handed to saveShifts. Reading
					// after the delete would find no rows.
					DutyEntry[] datosPatron = new DutyEntry[cursor.getCount()];
					DutyEntry datoPatron = new DutyEntry();
					if (cursor != null) {
						cursor.moveToFirst();
						int i = 0;
						while (!cursor.isAfterLast()) {
							Resources res = context.getResources();
							datoPatron = new DutyEntry(res, cursor);
							datosPatron[i] = datoPatron;
							i++;
							cursor.moveToNext();
						}
					}
					cursor.close();
					
					// Borramos los datos existentes en el periodo
					RosterQueries.deleteBetween(context.getResources(), db, cuadrante.getId(), patron.getStartDate(), patron.getEndDate());
					
					// Insertamos los datos recuperados según el patrón
					PatternDao.applyPatternToCuadrante(context.getResources(), db, cuadrante.getId(), patron);
					
					// The order is: delete the period, apply the pattern, then run saveShifts with
					// the snapshot. Whatever saveShifts writes therefore comes after the rows the
					// pattern lays down.
					RosterQueries.saveShifts(context.getResources(), db, datosPatron);

					
					// Guardamos los cambios del cuadrante
					ShiftEntry[] cambios = getCambiosEntre(context, db, patron.getStartDate(), patron.getEndDate());
					// The delete removed the day rows that carried swapped types, so each swap
					// found in the period is marked again on both of its dates with es_cambio set
					// to trueValue. getCambiosEntre uses this same connection, so it sees the
					// transaction's state. A swap with only one date inside the period is
					// re-marked on both dates.
					for(int i = 0; i < cambios.length; i++){
						if((cambios[i].getDate1() != null) && (!cambios[i].getDate1().equals(""))){
							RosterQueries.setShiftChangeOnDate(context.getResources(), db, cuadrante.getId(), cambios[i].getDate1(), cambios[i].getShift1(), cambios[i].getDayType1(), trueValue);
						}
						if((cambios[i].getDate2() != null) && (!cambios[i].getDate2().equals(""))){
							RosterQueries.setShiftChangeOnDate(context.getResources(), db, cuadrante.getId(), cambios[i].getDate2(), cambios[i].getShift2(), cambios[i].getDayType2(), trueValue);
						}
					}
					
					// Actualizamos el patrón existente
					patron.setId(id);
					// The existing pattern keeps its row id; updatePatternEntry rewrites its
					// fields under that id.
					PatternDao.updatePatternEntry(context.getResources(), db, patron);
				}else{
					// Un patrón nuevo no puede repetir el nombre de otro existente
					throw new AppException(context.getString(R.string.existe_patron_nombre));
				}
			}else{
    			// Obtenemos los datos según el periodo
				Cursor cursor = RosterQueries.queryBetween(db, cuadrante.getId(), patron.getStartDate(), patron.getEndDate());
				// This path repeats the read, delete, apply, saveShifts and swap-restore sequence
				// for a name that is not yet stored. The only difference is the final step, which
				// can insert.
				DutyEntry[] datosPatron = new DutyEntry[cursor.getCount()];
				DutyEntry datoPatron = new DutyEntry();
				if (cursor != null) {
					cursor.moveToFirst();
					int i = 0;
					while (!cursor.isAfterLast()) {
						Resources res = context.getResources();
						datoPatron = new DutyEntry(res, cursor);
						datosPatron[i] = datoPatron;
						i++;
						cursor.moveToNext();
					}
				}
				cursor.close();
				
				// Borramos los datos existentes en el periodo
				RosterQueries.deleteBetween(context.getResources(), db, cuadrante.getId(), patron.getStartDate(), patron.getEndDate());
				
				// Insertamos los datos recuperados según el patrón
				PatternDao.applyPatternToCuadrante(context.getResources(), db, cuadrante.getId(), patron);
				
				RosterQueries.saveShifts(context.getResources(), db, datosPatron);
				
				// Guardamos los cambios del cuadrante
				ShiftEntry[] cambios = getCambiosEntre(context, db, patron.getStartDate(), patron.getEndDate());
				for(int i = 0; i < cambios.length; i++){
					if((cambios[i].getDate1() != null) && (!cambios[i].getDate1().equals(""))){
						RosterQueries.setShiftChangeOnDate(context.getResources(), db, cuadrante.getId(), cambios[i].getDate1(), cambios[i].getShift1(), cambios[i].getDayType1(), trueValue);
					}
					if((cambios[i].getDate2() != null) && (!cambios[i].getDate2().equals(""))){
						RosterQueries.setShiftChangeOnDate(context.getResources(), db, cuadrante.getId(), cambios[i].getDate2(), cambios[i].getShift2(), cambios[i].getDayType2(), trueValue);
					}
				}
				
				// Actualizamos el patrón existente o insertamos uno nuevo
				if (id != -1){
					// Actualizamos el patrón existente.
					patron.setId(id);
					PatternDao.updatePatternEntry(context.getResources(), db, patron);
					
				}else{
					// An id of -1 means the pattern is new, so a new row is inserted instead of
					// updated.
					PatternDao.insertPatternEntry(context.getResources(), db, patron);
				}
			}
	        
	        // Success is marked only after the pattern row is saved. A failure there also undoes
	        // the period rewrite done before it.
	        db.setTransactionSuccessful();
		}catch(AppException err){
			throw new AppException (err.getMessage(), err);
		} finally {
			db.endTransaction();
			db.close();
			cuadranteDBH.close();
		}
	}	// ^ reapplyPatron()
    
    
	// Borra un tipo de dia
    public static void deleteTipoDia(Context context, DayType tipoDia) throws AppException {
		// Only day types flagged erasable may be deleted. A null type is refused with the same
		// not-erasable message before any database is opened.
		if(tipoDia == null || (tipoDia != null && !tipoDia.erasable)) throw new AppException(context.getResources().getString(R.string.errorDiaNoBorrable));

		// Obtenemos la base de datos
	    CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();	

		// Primero comprobamos si el tipo de dia esta siendo usado o no
		if(RosterQueries.hasShiftsFor(db, tipoDia.dayTypeId, tipoDia.year)){
			// A type that any shift of its year still uses blocks deletion. The database is closed
			// here before throwing because this method has no finally block.
			db.close();
			cuadranteDBH.close();
			throw new AppException(context.getResources().getString(R.string.errorTipoDiaEnUso));
		}

		Resources res = context.getResources();
		String id = tipoDia.dayTypeId;
		int year = tipoDia.year;
		if(id != null){
			// The delete matches both the abbreviation and the year. The same abbreviation stored
			// for another year, or as a common year -1 type, is kept.
			long rowId = db.delete("tipo_dia", "id_tipo_dia=? AND anno = "+year, new String[]{id});
			if (rowId == -1) throw new AppException(res.getString(R.string.errorBorrarTipoDia));
		}
		
 		db.close();
 		cuadranteDBH.close();
    }
    
	// Actualiza un tipo de dia
    public static void updateTipoDia(Context context, DayType tipoDia, DayType tipoDiaAnt) throws AppException {
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Applies an edit from tipoDiaAnt, the stored values, to tipoDia, the new values. A year
		// of -1 marks a type common to all years. The year checks below run only when the year
		// changes. The abbreviation checks and writes below them run on every call.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();		
	    
		// Primero comprobamos si los días que sustituimos están siendo usado o no para los años seleccionados
		if((tipoDiaAnt.year != tipoDia.year)){
			// Si se manipulan días comunes...
			if(tipoDiaAnt.year == -1){
				// Comprobamos si el día no está siendo usado en otros años
		        String query = "SELECT dia FROM datos_dia WHERE (cuadrante = ? OR modificador = ?) ";
				// Seleccionamos los años donde ese día no pertenece a esos años.
		        if(tipoDia.year != -1){
		        	// When a common type is narrowed to one year, only days outside that year
		        	// count as conflicts. Example: a common type narrowed to one year is refused
		        	// if any day in another year has it as cuadrante or modificador. This query
		        	// does not filter on id_cuadrante, so days of every roster are checked.
		        	CalendarDate fechaInicio = new CalendarDate(1, CalendarDate.JANUARY, tipoDia.year);
					String strFechaInicio = CalendarDate.dateTimeFormat.format(fechaInicio.getTime());
					CalendarDate fechaFin = new CalendarDate(31, CalendarDate.DECEMBER, tipoDia.year);
					String strFechaFin = CalendarDate.dateTimeFormat.format(fechaFin.getTime());
		        	query += "AND (dia < '"+strFechaInicio+"' OR dia > '"+strFechaFin+"') ";
		        }
		        // Both placeholders receive the old abbreviation, once for the cuadrante column
		        // and once for the modificador column. Any matching row at all sets diaUtilizado.
		        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tipoDiaAnt.dayTypeId), String.valueOf(tipoDiaAnt.dayTypeId)});
				boolean diaUtilizado = false;
				if (cursor != null && cursor.getCount()>0){
					diaUtilizado = true;
				}else{
					diaUtilizado = false;
				}
				cursor.close();
				if (diaUtilizado){
					throw new AppException(context.getString(R.string.tipo_dia_ya_usado));
				}
			}
			// Si la abreviatura nueva es común, es posible que existieran días repetidos en otros años
			if(tipoDia.year == -1){
				// Comprobamos si la abreviatura del nuevo día ya existe en otros años o no.
				String query =  "SELECT id_tipo_dia FROM tipo_dia WHERE id_tipo_dia = ? ";
				// When a type from one year is widened to common, other rows with the new
				// abbreviation conflict. The row of the type's own old year is excluded from the
				// search because that is the row being changed.
				if(tipoDiaAnt.year != -1){
					query += "AND anno <> " + tipoDiaAnt.year + " ";
				}
				// Any row found means the abbreviation is already stored for another year, and the
				// widening is refused with ya_existe_abreviatura_anno.
				Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tipoDia.dayTypeId)});
				boolean diaExistente = false;
				if (cursor != null && cursor.getCount()>0){
					diaExistente = true;
				}else{
					diaExistente = false;
				}
				cursor.close();
				if (diaExistente){
					throw new AppException(context.getString(R.string.ya_existe_abreviatura_anno));
				}
			}
			// A move from one specific year to another is refused while the old year still has
			// shifts of that type.
			if(tipoDiaAnt.year != -1 && tipoDia.year != -1){
				// Si se están manipulando días de un año,,,
				if(RosterQueries.hasShiftsFor(db, tipoDiaAnt.dayTypeId, tipoDiaAnt.year)){
					throw new AppException(context.getString(R.string.tipo_dia_siendo_usado));
				}
			}
		}

		// There are three outcomes. If the old row is missing, the new type is inserted unless its
		// abbreviation is taken. If the new abbreviation exists, it is accepted only when
		// unchanged, and then the row and the pattern display ids are updated. Otherwise the row
		// is renamed and the new abbreviation is copied into day rows, swaps and patterns. Both
		// existence checks use the old year.
		if(!ShiftTypeDao.shiftTypeExists(db, tipoDiaAnt.dayTypeId, tipoDiaAnt.year)){
			// Example: if tipoDiaAnt is not stored but tipoDia's abbreviation already exists in
			// tipoDiaAnt's year, nothing is inserted and the reserved-abbreviation error is
			// thrown.
			if(ShiftTypeDao.shiftTypeExists(db, tipoDia.dayTypeId, tipoDiaAnt.year)){
				// The database is closed before each early throw because this method has no
				// finally block.
				db.close();
				cuadranteDBH.close();
				throw new AppException(context.getString(R.string.abreviatura_reservada_o_ya_existe));
			}
			// Si no existía inserta la nueva abreviatura.
			ShiftTypeDao.insertShiftType(db, tipoDia);
		}else if(ShiftTypeDao.shiftTypeExists(db, tipoDia.dayTypeId, tipoDiaAnt.year)){
			// Si la abreviatura nueva ya existía, solo se admite si es la misma.
			if(!tipoDiaAnt.dayTypeId.equals(tipoDia.dayTypeId)){
				db.close();
				cuadranteDBH.close();
				throw new AppException(context.getString(R.string.abreviatura_reservada_o_ya_existe));
			}
			// The row is looked up by the old abbreviation and old year. The abbreviation is
			// unchanged on this path, so only the other fields and the display id actually change.
			ShiftTypeDao.updateShiftTypeEntry(context.getResources(), db, tipoDia, tipoDiaAnt.dayTypeId, tipoDiaAnt.year);
			// Sustituimos la abreviatura visible en el patrón si ya existía.
			PatternDao.replacePatternEntry(context.getResources(), db, tipoDiaAnt.showId, tipoDia.showId, tipoDiaAnt.year);
		}else{
			// Si la abreviatura nueva no existía se actualiza el día y sus usos.
			ShiftTypeDao.updateShiftTypeEntry(context.getResources(), db, tipoDia, tipoDiaAnt.dayTypeId, tipoDiaAnt.year);
			// Passes the old and new abbreviations and the new year to renameDayType, before the
			// swap columns are updated below.
			RosterQueries.renameDayType(db, tipoDiaAnt.dayTypeId, tipoDia.dayTypeId, tipoDia.year);
			
			// Actualizamos tipo día en los cambios del calendario
			String tipoDiaAntId = tipoDiaAnt.dayTypeId;
			String tipoDiaId = tipoDia.dayTypeId;
			// With anno -1 both date filters stay empty, so swaps in every year are renamed. For a
			// specific year, only swaps whose matching date falls in that year are renamed.
			int anno = tipoDia.year;
			CalendarDate fechaInicio = new CalendarDate(1, CalendarDate.JANUARY, anno);
			CalendarDate fechaFin = new CalendarDate(31, CalendarDate.DECEMBER, anno);
			
			ContentValues values1 = new ContentValues();
			values1.put("tipo_dia_1", tipoDiaId);
			String where1 = "tipo_dia_1 = ?";
			String where1_1 = "";
			String where1_2 = "";
			if (anno!=-1){
				where1_1 = " AND fecha1 BETWEEN '" + CalendarDate.dateTimeFormat.format(fechaInicio.getTime()) + "' AND '" + CalendarDate.dateTimeFormat.format(fechaFin.getTime()) + "'";
				where1_2 = " AND fecha2 BETWEEN '" + CalendarDate.dateTimeFormat.format(fechaInicio.getTime()) + "' AND '" + CalendarDate.dateTimeFormat.format(fechaFin.getTime()) + "'";
			}
			// There are four updates, one for each type column of cambio_dia. The _1 columns are
			// filtered by fecha1 and the _2 columns by fecha2. For a swap that spans two years,
			// only the side whose date lies in anno is renamed.
			db.update("cambio_dia", values1, where1 + where1_1, new String[]{String.valueOf(tipoDiaAntId)});

			ContentValues values1_ant = new ContentValues();
			values1_ant.put("tipo_dia_1_ant", tipoDiaId);
			String where1_ant = "tipo_dia_1_ant = ?";
			db.update("cambio_dia", values1_ant, where1_ant + where1_1, new String[]{String.valueOf(tipoDiaAntId)});

			ContentValues values2 = new ContentValues();
			values2.put("tipo_dia_2", tipoDiaId);
			String where2 = "tipo_dia_2 = ?";
			db.update("cambio_dia",values2, where2 + where1_2, new String[]{String.valueOf(tipoDiaAntId)});
			
			ContentValues values2_ant = new ContentValues();
			values2_ant.put("tipo_dia_2_ant", tipoDiaId);
			String where2_ant = "tipo_dia_2_ant = ?";
			db.update("cambio_dia",values2_ant, where2_ant + where1_2, new String[]{String.valueOf(tipoDiaAntId)});
			
			// Sustituimos la abreviatura en el patrón si ya existía.
			PatternDao.replacePatternEntry(context.getResources(), db, tipoDiaAnt.dayTypeId, tipoDia.dayTypeId, tipoDia.year);
		}
		db.close();
		cuadranteDBH.close();
    }	// ^ updateTipoDia()
    
    // Actualizar el cambio de dia
	public static void setShiftChange(Context context, CalendarDate fecha, int turno, String cuadrante, int isChange) throws AppException{
		// The parameter named cuadrante is a day-type string and hides the static Roster. That is
		// why the roster id is read through CuadranteDatabaseHelper.cuadrante. The string, the
		// shift and isChange are passed on to RosterQueries unchanged.
		try {
			// Obtenemos la base de datos
			CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
			SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
			
			try {
				RosterQueries.setShiftChange(context.getResources(), db, CuadranteDatabaseHelper.cuadrante.getId(), fecha, turno, cuadrante, isChange);
			}catch (AppException e) {
				throw e;
			} finally {
				db.close();
				cuadranteDBH.close();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}	// ^ setShiftChange(Context context, CalendarDate fecha, int turno, String cuadrante, int isChange)
    
	// Actualiza las horas extra y las dietas del día
	public static void updateHorasExtra(Context context, CalendarDate dia, DayAllowance datos){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Writes the three overtime values, the reason and the three diet flags to shift 1 of the
		// given day for the current roster. A null day opens and closes the database without
		// writing anything.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();		

		// Actualizamos horas extra
		try{
			Resources res = context.getResources();
			int cuadranteId = cuadrante.getId();
			String hed = datos.getHedHours();
			String henf = datos.getHenfHours();
			String hef = datos.getHefHours();
			String motivo = datos.getReason();
			boolean noDieta = datos.getNoDiet();
			boolean mediaDieta = datos.getMediaDiet();
			boolean dieta = datos.getDiet();

			ContentValues values = new ContentValues();
			long rowId=-1;
			if(dia != null){
				values.put("hed", hed);
				values.put("henf", henf);
				values.put("hef", hef);
				values.put("motivo", motivo);
				
				// Each boolean is stored as trueValue or falseValue, so the INTEGER columns hold
				// the same numbers that the queries elsewhere compare against.
				if(noDieta) values.put("no_dieta", trueValue);
				else values.put("no_dieta", falseValue);
				if(mediaDieta) values.put("media_dieta", trueValue);
				else values.put("media_dieta", falseValue);
				if(dieta) values.put("dieta", trueValue);
				else values.put("dieta", falseValue);
				
				// Only shift 1 is targeted. Rows for other shifts of the same day keep their
				// overtime and diet values.
				rowId = db.update("datos_dia", values, "id_cuadrante='"+cuadranteId+"' AND dia='"+CalendarDate.dateTimeFormat.format(dia.getTime())+"' AND turno=1", null);
				if (rowId == -1) throw new AppException(res.getString(R.string.errorModificarHorasExtra));
			}
		}catch(AppException err){
		}finally{
			db.close();
			cuadranteDBH.close();
		}
	}	// ^ updateHorasExtra(Context context, CalendarDate dia, DayAllowance datos)
	
	// Consume un día disponible del tipo de día si no es el mismo seleccionado.
	public static void consumeTipoDia(Context context, CalendarDate dia, DayType tipoDia) throws AppException {
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Sets a day type on a day. If the day currently holds a different type, the type's
		// allowance for its period is checked first. The new type is written through
		// RosterQueries.setDayType on both the checked and the unchecked paths.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
			
		try{
			String tipoDiaId = tipoDia.dayTypeId;
			int disponibles = tipoDia.available;
			
			// Obtenemos los datos del día buscado.
			DutyEntry datosDia = RosterQueries.getShift(context.getResources(), db, cuadrante.getId(), dia);
			
			// Si el día coincide con el tipo de día a consumir, guarda el día
			String diaActual = "";
			// The day's effective current type is modificador when it is set, otherwise cuadrante.
			// It stays empty when the day has no row.
			if(datosDia!=null){
				// Obtenemos el cuadrante del día.
				diaActual = datosDia.getCuadrante();
				String modificador = datosDia.getModifier();
				if((modificador!=null) && (!modificador.equals(""))){
					diaActual=modificador;
				}
			}
			// The allowance check runs only when the type really changes and available is zero or
			// more. A negative available skips the check and assigns the type directly, as does
			// picking the day's current type again.
			if (diaActual != null && tipoDiaId != null && !diaActual.equals(tipoDiaId) && disponibles>=0){
				// Obtenemos la fecha de inicio del periodo.
				CalendarDate fechaInicio = CalendarDate.periodStart(dia, tipoDia.periodicity);
				String sFechaInicio = CalendarDate.dateTimeFormat.format(fechaInicio.getTime());
				// Obtenemos la fecha de fin del periodo.
				CalendarDate fechaFin = CalendarDate.periodEnd(dia, tipoDia.periodicity);
				String sFechaFin = CalendarDate.dateTimeFormat.format(fechaFin.getTime());
				
				// Obtenemos los días consumidos
		        int gastados = -1;
				// Counts rows of this roster in the period whose cuadrante or modificador is the
				// type. Rows of every shift are counted, because there is no turno filter.
				Cursor cursor = db.rawQuery("SELECT COUNT(dia) GASTADOS FROM datos_dia WHERE id_cuadrante='"+cuadrante.getId()+"' AND (cuadrante = ? OR modificador = ?) AND dia BETWEEN '"+sFechaInicio+"' AND '"+sFechaFin+"' ", new String[]{tipoDiaId, tipoDiaId});
				// Asegúrese de que hay al menos un resultado
				if (cursor != null){
					cursor.moveToFirst();
					if (!cursor.isAfterLast()){
						gastados = cursor.getInt(cursor.getColumnIndexOrThrow("GASTADOS"));
					}
				}
				cursor.close();
				// -1 remains only when the count query returns no row. That is reported as an
				// error instead of being treated as zero used days.
				if (gastados == -1){
					throw new AppException(context.getString(R.string.errorAlConsultarDiasDisponibles));
				}
				
				// Example: with available 3 and 2 days already used, 3 - 2 = 1 is above zero, so
				// the day is assigned. The toasts then report 3 used and 0 left. With 3 already
				// used, 3 - 3 = 0 and the call is refused.
				if(disponibles - gastados<=0){
					throw new AppException(context.getString(R.string.no_hay_dias_de) + " " + tipoDia.description + " " + context.getString(R.string.disponibles) + ".");
				}

				// The day is written before the toasts, so the numbers shown include it: gastados
				// + 1 used and disponibles - gastados - 1 left.
				RosterQueries.setDayType(context.getResources(), db, cuadrante.getId(), dia, tipoDia.dayTypeId);
				Toast.makeText(context, context.getString(R.string.has_gastado)+ " " + (gastados+1) + " " + context.getString(R.string.dias_de) + " " + tipoDia.description + ".", Toast.LENGTH_SHORT).show();
				Toast.makeText(context, context.getString(R.string.quedan)+ " " + (disponibles-gastados-1) + " " + context.getString(R.string.dias_disponibles_de) + " " + tipoDia.description + ".", Toast.LENGTH_SHORT).show();
			}else{
				RosterQueries.setDayType(context.getResources(), db, cuadrante.getId(), dia, tipoDia.dayTypeId);
	    	}
		}
		catch(AppException err){
			// Only the message is rethrown; the original exception is not attached as the cause.
			// The finally block still closes the database.
			throw new AppException(err.getMessage());
		}
		finally{
			db.close();
			cuadranteDBH.close();
		}
	}	// ^ consumeTipoDia(Context context, CalendarDate dia, DayType tipoDia)
	
	// Actualiza los datos del indicativo en la tabla datos_dia
	public static void updateIndicativo(Context context, CalendarDate fecha, String indicativo1){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Updates only indicativo_part1 of shift 1 for the current roster. A null date leaves the
		// row unchanged.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();		
    	
		// Actualizamos datos del día
		try{
			Resources res = context.getResources();
			int cuadranteId = cuadrante.getId();
			
			ContentValues values = new ContentValues();
			long rowId=-1;
			if(fecha != null){
				values.put("indicativo_part1", indicativo1);
				
				// The where clause targets the current roster, the formatted day and shift 1. Rows
				// of other shifts keep their callsign.
				rowId = db.update("datos_dia", values, "id_cuadrante='"+cuadranteId+"' AND dia='"+CalendarDate.dateTimeFormat.format(fecha.getTime())+"' AND turno=1", null);
				if (rowId == -1) throw new AppException(res.getString(R.string.errorModificarDatosDiarios));
			}
		}catch(AppException err){
		}finally{
			db.close();
			cuadranteDBH.close();
		}
	}	// ^ updateIndicativo(Context context, CalendarDate fecha, String indicativo1)
	
	// Actualiza los datos del día en la tabla datos_dia
	public static void updateDatosDia(Context context, CalendarDate fecha, String indicativo1, String indicativo2, String compannero, String meseta, String vehiculo){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Updates the two callsign parts, the partner, meseta and vehiculo on shift 1 of the day.
		// A null date writes nothing.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();		
    	
		// Actualizamos datos del día
		try{
			Resources res = context.getResources();
			int cuadranteId = cuadrante.getId();
			
			ContentValues values = new ContentValues();
			long rowId=-1;
			if(fecha != null){
				values.put("indicativo_part1", indicativo1);
				values.put("indicativo_part2", indicativo2);
				values.put("compannero", compannero);
				values.put("meseta", meseta);
				values.put("vehiculo", vehiculo);
				
				rowId = db.update("datos_dia", values, "id_cuadrante='"+cuadranteId+"' AND dia='"+CalendarDate.dateTimeFormat.format(fecha.getTime())+"' AND turno=1", null);
				if (rowId == -1) throw new AppException(res.getString(R.string.errorModificarDatosDiarios));
			}
		}catch(AppException err){
		}finally{
			db.close();
			cuadranteDBH.close();
		}
	}	// ^ updateDatosDia(Context context, CalendarDate fecha, String indicativo1, String indicativo2, String compannero, String meseta, String vehiculo)
	
	// Deshacer los cambios del año seleccionado y del cuadrante seleccionado
	public static void resetCuadranteAnno(Context context, String tipoTurno, int anno) throws AppException{
		// Obtenemos la base de datos
  		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Rebuilds a year of the current roster from the tipoTurno pattern, hands the earlier rows
		// to saveShifts, and marks the year's swaps again, all in one transaction.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
    	db.beginTransaction();
    	
		try {
	    	// Obtenemos los datos originales del calendario
			Cursor cursor = RosterQueries.queryYear(db, cuadrante.getId(), anno);
	    	// Takes a snapshot of the year's rows before deleteYear removes them. Without it, the
	    	// per-day data would be gone before saveShifts runs.
	    	DutyEntry[] datosOriginales = new DutyEntry[cursor.getCount()];
	        DutyEntry datoOriginal = new DutyEntry();
	        if (cursor != null) {
	            cursor.moveToFirst();
	            int i = 0;
	            while (!cursor.isAfterLast()) {
	            	Resources res = context.getResources();
	            	datoOriginal = new DutyEntry(res, cursor);
	            	datosOriginales[i] = datoOriginal;
	            	i++;
	                cursor.moveToNext();
	            }
	        }
	        cursor.close();

	        // Borramos el cuadrante existente del año seleccionado
        	RosterQueries.deleteYear(context.getResources(), db, cuadrante.getId(), anno);
	        // Insertamos los datos originales según el patrón
        	RosterQueries.insertRoster(context.getResources(), db, cuadrante.getId(), tipoTurno);
    		
        	// saveShifts runs after insertRoster has regenerated the days. insertRoster receives
        	// the roster id and tipoTurno but no year argument.
        	RosterQueries.saveShifts(context.getResources(), db, datosOriginales);
			
			// Volvemos a aplicar los cambios en turnos
			cursor = ShiftChangeQueries.queryShiftChanges(db, cuadrante.getId(), -1, anno);
			ShiftEntry[] cambios = new ShiftEntry[cursor.getCount()];
			ShiftEntry cambio = new ShiftEntry();
			if (cursor != null) {
				cursor.moveToFirst();
				int i = 0;
				while (!cursor.isAfterLast()) {
					Resources res = context.getResources();
					cambio = new ShiftEntry(cursor);
		        	cambios[i] = cambio;
					i++;
					cursor.moveToNext();
				}
			}
			cursor.close();
			// Each swap's dates are marked again with its new types and es_cambio set to
			// trueValue. Without this, the regenerated rows would drop the swaps recorded in
			// cambio_dia.
			for(int i = 0; i < cambios.length; i++){
				if((cambios[i].getDate1() != null) && (!cambios[i].getDate1().equals(""))){
					RosterQueries.setShiftChangeOnDate(context.getResources(), db, cuadrante.getId(), cambios[i].getDate1(), cambios[i].getShift1(), cambios[i].getDayType1(), trueValue);
				}
				if((cambios[i].getDate2() != null) && (!cambios[i].getDate2().equals(""))){
					RosterQueries.setShiftChangeOnDate(context.getResources(), db, cuadrante.getId(), cambios[i].getDate2(), cambios[i].getShift2(), cambios[i].getDayType2(), trueValue);
				}
			}
			
	        
	        db.setTransactionSuccessful();
		}catch(AppException err){
			// Any AppException, whatever its message, is reported as the undo-swap message with
			// the original as its cause. The transaction is then rolled back in finally.
			String msg = context.getString(R.string.errorAlDeshacerCambio);
			throw new AppException(msg, err);
    	} finally {
			db.endTransaction();
			db.close();
			cuadranteDBH.close();
		}
    }
	
	// Guardar dato de un campo en un día
	public static void saveCampoDato(Context context, String dia, String nombreCampo, String dato) throws AppException {
		// Obtenemos la base de datos
  		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Saves one field value for a day on the current roster's shift 1. It first checks whether
		// a row exists, then inserts through DataFieldMigrator or updates the existing row.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Definimos el CellValue
		CellValue cell = new CellValue();
		cell.setDay(dia);
		cell.setFieldName(nombreCampo);
		cell.setDefaultShift();
		cell.setData(dato);
		
		// Obtenemos los datos que aparecerán en la celda
	    boolean existe = false;
        // The day and field name go through placeholders. The roster id and turno '1' are fixed in
        // the SQL text.
        String query = "SELECT id_cuadrante, dia, nombre_campo, turno, dato FROM datos_campo_calendario WHERE id_cuadrante = '" + cuadrante.getId() + "' AND dia=? AND nombre_campo=? AND turno='1'";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dia), String.valueOf(nombreCampo)});
		if (cursor != null && cursor.getCount()>0){
			existe = true;
		}else{
			existe = false;
		}
		cursor.close();
        if(!existe){           	
        	// No row yet, so the cell, with its default shift, is inserted through
        	// DataFieldMigrator with the current roster id.
        	DataFieldMigrator.insertDataField(context.getResources(), db, cuadrante.getId(), cell);
		}else{
			// Actualizamos CellValue
	    	Resources res = context.getResources();
	  		int cuadranteId = cuadrante.getId();
	    	
	        ContentValues values = new ContentValues();
	        long rowId=-1;
	        try {
				//Comprobamos la fecha, ya que el parámetro puede ser incorrecto.
				CalendarDate.dateTimeFormat.parse(cell.getDay());
				
		        values.put("dato", cell.getData());
				
					// The update's turno comes from cell.getShift(), which setDefaultShift filled
					// in. The existence check used turno '1'.
					rowId = db.update("datos_campo_calendario", values, "id_cuadrante = '" + cuadranteId + "' AND dia= ? AND nombre_campo = ? AND turno='" + cell.getShift() + "'", new String[]{String.valueOf(cell.getDay()), String.valueOf(cell.getFieldName())});
					if (rowId == -1) throw new AppException(res.getString(R.string.errorAlModificarDato));
			} catch (ParseException e) {
				throw new AppException(res.getString(R.string.errorAlModificarDato));
			}
		}
				
        db.close();
        cuadranteDBH.close();
	}	// ^ saveCampoDato(Context context, String dia, String nombreCampo, String dato)
	
    // Actualiza el orden y la visibilidad de los campos del calendario
	public static void updateOrdenCampos(Context context, ArrayList<ColumnDef> camposMes, boolean in_trabajo) throws AppException{
		// Saves the order and visibility of the calendar fields for the work layout or the
		// free-day layout, depending on in_trabajo, in one transaction. Each non-null entry
		// updates its row by _id.
		try {
			// Obtenemos la base de datos
			CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
			SQLiteDatabase db = cuadranteDBH.getWritableDatabase();		
			Resources res = context.getResources();
	    	
			// Actualizamos orden de los campos
	        ContentValues values = new ContentValues();
	        long rowId = -1;
			db.beginTransaction();
			try{
				for(int i = 0; i < camposMes.size(); i++){
					ColumnDef campo = camposMes.get(i);
					// Null entries are skipped, so a list with gaps still saves the fields it
					// holds.
					if(campo != null){
						if(in_trabajo){
							values.put("orden_trabajo", campo.getOrderWork());
							values.put("visible_trabajo", campo.isVisibleWork());
						}else{
							values.put("orden_libre", campo.getOrderFree());
			       			values.put("visible_libre", campo.isVisibleFree());
						}
						
						// Actualizamos CalendarField
				        rowId = db.update("campo_calendario", values, "_id = '" + campo.getId() + "'", null);
				        // A failed update throws inside the transaction. endTransaction then rolls
				        // back the rows already updated in this call.
				        if (rowId == -1) throw new AppException(res.getString(R.string.errorAlModificarCampo));
					}
		        }
		        db.setTransactionSuccessful();
			}catch(AppException err){
				throw err;
			}finally {
				db.endTransaction();
			}
			db.close();
			cuadranteDBH.close();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	// Devuelve si el tipo de día del turno seleccionado es de trabajo según los tipos de día recibidos.
    public static boolean tieneTipoMarcado(Context context, CalendarDate dia, DayType[] tiposDia){
		// Returns the worked flag of the first type in tiposDia whose id equals the day's
		// effective type, where modificador wins over cuadrante. It returns false when the day has
		// no row or no type matches.
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		boolean tiene = false;
		// This local variable hides the static Roster, which is why the roster id is read through
		// the class name.
		String cuadrante = "";
		// Obtenemos los datos del día.
		DutyEntry turno = RosterQueries.getShift(context.getResources(), db, CuadranteDatabaseHelper.cuadrante.getId(), dia);
		// The database is closed right after reading the day. The matching below works only on
		// memory.
		db.close();
		cuadranteDBH.close();
		if (turno != null){
			cuadrante = turno.getCuadrante();
			String modificador = turno.getModifier();
			if(modificador != null && !modificador.equals("")){
				cuadrante = modificador;
			}
		}
		
		// A null type is turned into an empty string so that equals below does not throw.
		if(cuadrante == null)cuadrante="";

		for(int i = 0; i < tiposDia.length; i++){
			if(cuadrante.equals(tiposDia[i].dayTypeId)){
				tiene = tiposDia[i].worked;
				break;
			}
		}
		return tiene;
	}
    
   // Obtiene los cambios de turno entre dos fechas 
   private static ShiftEntry[] getCambiosEntre(Context context, SQLiteDatabase db, String inicio, String fin){
		// Uses the caller's open database and does not close it. Inside reapplyPatron it therefore
		// reads within that transaction. A swap matches if either date lies in the range, and the
		// results are ordered by fecha1 and then fecha2.
		Cursor cursor = db.rawQuery("SELECT id_cuadrante, _id, compannero, fecha1, turno1, tipo_dia_1, tipo_dia_1_ant, fecha2, turno2, tipo_dia_2, tipo_dia_2_ant FROM cambio_dia " +
				" WHERE id_cuadrante='" + cuadrante.getId() + "' AND ((fecha1 BETWEEN '"+ inicio +"' AND '"+ fin +"') OR (fecha2 BETWEEN '"+ inicio +"' AND '"+ fin +"')) ORDER BY fecha1, fecha2 ASC", null);
		ShiftEntry[] cambios = new ShiftEntry[cursor.getCount()];
		ShiftEntry cambio = new ShiftEntry();
		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				Resources res = context.getResources();
				cambio = new ShiftEntry(cursor);
	        	cambios[i] = cambio;
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cambios;
	}	// ^ getCambiosEntre(String inicio, String fin)
	
   // Obtiene el resumen de días y horas por cada tipo de día y el total.
   public static ShiftType[] getResumenHoras(Context context, String inicio, String fin, boolean gastados, String formatoHoras){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// Returns one ShiftType per row of queryShiftTypeStats, followed by one total entry. The
		// array is sized count + 1 to make room for that total.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
    	Resources res = context.getResources();
    	
    	int horas=0;
    	int minutos=0;
		double f_horas=0.0;
		int sumGastados = 0;
		Cursor cursor = ShiftTypeDao.queryShiftTypeStats(db, cuadrante.getId(), inicio, fin, gastados);
		ShiftType[] resumen = new ShiftType[cursor.getCount()+1];
		ShiftType resumenIndividual = new ShiftType();

		int i = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resumenIndividual = new ShiftType(context.getResources(), cursor, formatoHoras);
		    	sumGastados += resumenIndividual.spent;
				// In the HYM format the hours are the text before the hour abbreviation. The
				// minutes are the text from two characters after that abbreviation up to the
				// minute abbreviation, and are 0 when no minute abbreviation is present. For
				// example, if the abbreviations were h and m, "7h 30m" would give 7 and 30.
				try{
					if(formatoHoras.equals("HYM")){
						String sHoras = resumenIndividual.spentHours.substring(0, resumenIndividual.spentHours.indexOf(context.getString(R.string.horas_abr))).trim();
						String sMinutos = "0";
						if(resumenIndividual.spentHours.indexOf(context.getString(R.string.minutos_abr))>=0) sMinutos = resumenIndividual.spentHours.substring(resumenIndividual.spentHours.indexOf(context.getString(R.string.horas_abr))+2, resumenIndividual.spentHours.indexOf(context.getString(R.string.minutos_abr))).trim();
						horas+= Integer.valueOf(sHoras);
						minutos+=Integer.valueOf(sMinutos);
					}else if(formatoHoras.equals("DEC")){
						// In the DEC format, the text before the hour abbreviation is parsed as a
						// double and added to f_horas.
						f_horas+=Double.valueOf(resumenIndividual.spentHours.substring(0, resumenIndividual.spentHours.indexOf(context.getString(R.string.horas_abr))).trim());
					}
				}catch(Exception e){}
				resumen[i]= resumenIndividual;
				i++;
				cursor.moveToNext();
			}
		}

    	resumenIndividual = new ShiftType();
    	resumenIndividual.typeId = context.getString(R.string.total);
    	resumenIndividual.showId = context.getString(R.string.total);
		// Both branches set the same description. gastados only decides the worked flag of the
		// total row.
		if(gastados){
			resumenIndividual.description = context.getString(R.string.total_horas_extra);
			resumenIndividual.worked = true;
		}else{
			resumenIndividual.description = context.getString(R.string.total_horas_extra);
			resumenIndividual.worked = false;
		}
		resumenIndividual.spent = sumGastados;
		// The total row gets -1 for available.
		resumenIndividual.available = -1;
		// Minutes carry into hours. For example, 150 minutes add 2 hours and leave 30. When the
		// remaining minutes are 0, only the hours and the hour abbreviation are shown.
		if(formatoHoras.equals("HYM")){
			horas = horas + Integer.valueOf(minutos/60);
			minutos= minutos % 60;
			if(minutos == 0)
				resumenIndividual.spentHours = (Integer.toString(horas)) + (context.getString(R.string.horas_abr));
			else
				resumenIndividual.spentHours = (Integer.toString(horas)) + (context.getString(R.string.horas_abr)) + " " + (Integer.toString(minutos)) + (context.getString(R.string.minutos_abr));
		}
		// DEC totals are printed with Double.toString. For example, 7.5 and 8.0 add up to "15.5"
		// followed by the hour abbreviation. With any other format string, the total row's
		// spentHours is not set.
		if(formatoHoras.equals("DEC")){
			resumenIndividual.spentHours = (Double.toString(f_horas)) + (context.getString(R.string.horas_abr));
		}
		resumen[i] = resumenIndividual;
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return resumen;
	}	// ^ getResumenHoras(Context context, String inicio, String fin, boolean gastados, String formatoHoras)
    
    // Devuelve el resumen de los datos del día
	public static DutyEntry[] getDatosDelDia(Context context, CalendarDate dia) {
		// Returns every shift row of one day for the current roster, ordered by turno, so index 0
		// holds the lowest shift number.
		DutyEntry[] datos = null;
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		Resources res = context.getResources();
		Cursor cursor = db
				.rawQuery(
						"SELECT id_cuadrante, dia, cuadrante, modificador, indicativo_part1, indicativo_part2, compannero, meseta, vehiculo, es_cambio, hed, henf, hef, motivo, no_dieta, media_dieta, dieta, turno FROM datos_dia" +
								" WHERE id_cuadrante = '" + cuadrante.getId() + "' AND dia = '"
								+ CalendarDate.dateTimeFormat.format(dia.getTime())
								+ "' ORDER BY turno ASC", null);
		DutyEntry dato;
		if (cursor != null) {
			datos = new DutyEntry[cursor.getCount()];
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				dato = new DutyEntry(context.getResources(), cursor);
				datos[i] = dato;
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return datos;
	}
	
   //Obtiene un arraylist con los dias del mes y con las horas extra correspondientes a dicho mes
   public static DayAllowance[] getHorasExtraMes(Context context, int mes, int anno) {
  		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		// A month of -1 covers the whole year. Otherwise the last day of the month comes from
		// getActualMaximum, for example 29 for February in a leap year or 30 for April.
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
    	Resources res = context.getResources();
    	CalendarDate fechaInicio;
        CalendarDate fechaFin;
        int cuadranteId = cuadrante.getId();
        if(mes==-1){
        	fechaInicio = new CalendarDate(1, CalendarDate.JANUARY, anno);
        	fechaFin = new CalendarDate(31, CalendarDate.DECEMBER, anno);
        }else{
        	fechaInicio = new CalendarDate(1, mes, anno);
			int nDiasMes = fechaInicio.getActualMaximum(CalendarDate.DAY_OF_MONTH);
	        fechaFin = new CalendarDate(nDiasMes, mes, anno);
        }
		// Only days with some overtime are returned. For each of hed, henf and hef, a value that
		// is null, empty, '0' or '0.0' counts as none.
		Cursor cursor = db
		.rawQuery(
				"SELECT id_cuadrante, dia, cuadrante, modificador, hed, henf, hef, motivo, no_dieta, media_dieta, dieta, turno FROM datos_dia " +
				" WHERE id_cuadrante='"+cuadranteId+"' AND (" +
				" (hed IS NOT NULL AND hed <> '' AND hed <> '0' AND hed <> '0.0') OR (henf IS NOT NULL AND henf <> '' AND henf <> '0' AND henf <> '0.0') OR (hef IS NOT NULL AND hef <> '' AND hef <> '0' AND hef <> '0.0')" +
						") AND (dia BETWEEN '" + CalendarDate.dateTimeFormat.format(fechaInicio.getTime()) + "' AND '" + CalendarDate.dateTimeFormat.format(fechaFin.getTime())
						+ "') ORDER BY dia ASC", null);
		// The array gets one extra slot, which receives the total row after the loop.
		DayAllowance[] datosDias = new DayAllowance[cursor.getCount()+1];
		DayAllowance datos = new DayAllowance();
		int i = 0;
    	int hed=0;
    	int min_hed=0;
    	int henf=0;
    	int min_henf=0;
    	int hef=0;
    	int min_hef=0;

		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				datos = new DayAllowance(cursor);
				
				// Each of the three values is parsed in its own try block. The hours are added
				// before the minutes are parsed. A value with no minute abbreviation therefore
				// keeps its hours in the total and loses only its minutes.
				try{
					String sHed = datos.getHedHours().substring(0, datos.getHedHours().indexOf(context.getString(R.string.horas_abr))).trim();
					hed+= Integer.valueOf(sHed);
					String sMinHed = datos.getHedHours().substring(datos.getHedHours().indexOf(context.getString(R.string.horas_abr))+2, datos.getHedHours().indexOf(context.getString(R.string.minutos_abr))).trim();
					min_hed+=Integer.valueOf(sMinHed);
				}catch(Exception e){}
				
				try{
					String sHenf = datos.getHenfHours().substring(0, datos.getHenfHours().indexOf(context.getString(R.string.horas_abr))).trim();
					henf+= Integer.valueOf(sHenf);
					String sMinHenf = datos.getHenfHours().substring(datos.getHenfHours().indexOf(context.getString(R.string.horas_abr))+2, datos.getHenfHours().indexOf(context.getString(R.string.minutos_abr))).trim();
					min_henf+=Integer.valueOf(sMinHenf);
				}catch(Exception e){}
				
				try{
					String sHef = datos.getHefHours().substring(0, datos.getHefHours().indexOf(context.getString(R.string.horas_abr))).trim();
					hef+= Integer.valueOf(sHef);
					String sMinHef = datos.getHefHours().substring(datos.getHefHours().indexOf(context.getString(R.string.horas_abr))+2, datos.getHefHours().indexOf(context.getString(R.string.minutos_abr))).trim();
					min_hef+=Integer.valueOf(sMinHef);
				}catch(Exception e){}
				
				datosDias[i] = datos;
				i++;
				cursor.moveToNext();
			}
		}
		datos = new DayAllowance();
		String month = "";
		// A month of 0 or more adds the month name to the total label. With -1, the label shows
		// only the year.
		if(mes >= 0){
			month = " " + CalendarDate.monthName(res, mes);
		}
		datos.setDay(context.getString(R.string.total_horas_extra) + month + " " + anno);
		// Calculamos los minutos
		hed = hed + Integer.valueOf(min_hed/60);
		min_hed= min_hed % 60;
		datos.setHedHours((Integer.toString(hed)) + " " + (context.getString(R.string.horas_abr)) + " " + (Integer.toString(min_hed))+ " " + (context.getString(R.string.minutos_abr)));
		// Calculamos los minutos
		henf = henf + Integer.valueOf(min_henf/60);
		min_henf= min_henf % 60;
		datos.setHenfHours((Integer.toString(henf)) + " " + (context.getString(R.string.horas_abr)) + " " + (Integer.toString(min_henf))+ " " + (context.getString(R.string.minutos_abr)));
		// Calculamos los minutos
		hef = hef + Integer.valueOf(min_hef/60);
		min_hef= min_hef % 60;
		datos.setHefHours((Integer.toString(hef)) + " " + (context.getString(R.string.horas_abr)) + " " + (Integer.toString(min_hef))+ " " + (context.getString(R.string.minutos_abr)));
		// The total row has no reason, unlike the day rows before it.
		datos.setReason(null);
		datosDias[i] = datos;
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return datosDias;
	}	// ^ getHorasExtraMes(Context context, int mes, int anno) 
    
	// Devuelve todos los años con datos del cuadrante
	public static String[] getAnnosConDatos(Context context) {
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// strftime returns a year only for dia values that SQLite reads as dates; other formats
		// give NULL. DISTINCT with ORDER BY returns each year once, in ascending order.
		Cursor cursor = db
				.rawQuery(
						"SELECT DISTINCT strftime('%Y', dia) as YEAR FROM datos_dia" +
						" WHERE id_cuadrante='" + cuadrante.getId() + "' ORDER BY YEAR ASC",
						null);
		String[] annos = new String[cursor.getCount()];
		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				annos[i] = cursor.getString(cursor.getColumnIndexOrThrow("YEAR"));
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return annos;
	}
	
	// Carga un tipo de día dada su abreviatura y su año
	public static DayType getTipoDia(Context context, String tipoDiaId, int anno) {
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// The year must match exactly, so a common type has to be requested with anno -1.
		Cursor cursor = db
				.rawQuery(
						"SELECT _id, id_tipo_dia, id_show, descripcion, disponibles, perioricidad, anno, es_trabajado, es_borrable, es_cambiable, color, hora_inicio_turno, hora_fin_turno, horas_turno FROM tipo_dia" +
						" WHERE id_tipo_dia=? AND anno = " + anno,
						new String[]{String.valueOf(tipoDiaId)});
		DayType tipoDia = new DayType();
		if (cursor != null) {
			cursor.moveToFirst();
			tipoDia = new DayType(context.getResources(), cursor);
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return tipoDia;
	}
	
	// Modificar nota
	public static void updateNota(Context context, Reminder nota) throws AppException{
		if(nota == null) throw new AppException(context.getString(R.string.errorModificarNota));

		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
    	        
		try{
			Resources res = context.getResources();
			
			// Modificamos la nota
	        ContentValues values = new ContentValues();
	        values.put("dia", nota.getDay());
	        values.put("hora_ini", nota.getStartTime());
	        values.put("hora_fin", nota.getEndTime());
	        values.put("nota", nota.getNote());
	        values.put("id_notificacion", nota.getNotificationId());
	        values.put("fecha_notificacion", nota.getNotificationDate());
	        values.put("hora_notificacion", nota.getNotificationTime());
	        // The note is selected by its _id. All seven note columns are replaced by the values
	        // in the given Reminder.
	        long rowId = db.update("notas_dia", values, "_id = '"+nota.getId()+"'", null);
	        if (rowId == -1) throw new AppException(res.getString(R.string.errorModificarNota));
		}catch (AppException e) {
			throw new AppException(e.getMessage(), e);
		} finally {
			db.close();
			cuadranteDBH.close();
		}
	}
	
		// Modificar patron
		public static void updatePatron(Context context, ShiftPeriod patron) throws AppException{
			// A null pattern is refused before any database is opened. Otherwise PatternDao
			// rewrites the row by the pattern's own id.
			if(patron == null) throw new AppException(context.getString(R.string.errorAlModificarPatron));

			// Obtenemos la base de datos
			CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
			SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
	    	        
			try{
		        // Actualizamos el patrón
				PatternDao.updatePatternEntry(context.getResources(), db, patron);
			}catch(AppException e){
				throw new AppException(e.getMessage(), e);
			}finally {
				db.close();
				cuadranteDBH.close();
			}
		}
    
   // Insertar un tipo de día
   public static void insertTipoDia(Context context, DayType tipoDia) throws AppException {
		// Obtenemos la base de datos
	    CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();	
		
    	// Comprobamos si la abreviatura del nuevo tipo de día ya existe o no.
    	if (ShiftTypeDao.shiftTypeExists(db, tipoDia.dayTypeId, tipoDia.year)){
			// The database is closed before throwing because this method has no try/finally block.
			// Abbreviations are unique per year, so the same abbreviation can still be added for
			// another year.
			db.close();
			cuadranteDBH.close();
			throw new AppException(context.getString(R.string.abreviatura_reservada_o_ya_existe));
    	}else{
			// Si no existía inserta la nueva abreviatura.
    		ShiftTypeDao.insertShiftType(db, tipoDia);
    	}
		db.close();
		cuadranteDBH.close();
   }
   
   // Borra las horas extra y dietas del dia seleccionado
   public static void clearDatosDia(Context context, CalendarDate fecha) throws AppException {
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();		
    	
		// Dejamos a cero los datos del día
		try{
			Resources res = context.getResources();
			int cuadranteId = cuadrante.getId();

			ContentValues values = new ContentValues();
			long rowId=-1;
			// Sets shift 1 of the day back to its cleared state: empty hours and reason, no_dieta
			// set to trueValue, and media_dieta and dieta set to falseValue. This is the same set
			// of defaults that onUpgrade writes into existing rows when it adds the diet columns.
			if(fecha != null){
				values.put("hed", "");
				values.put("henf", "");
				values.put("hef", "");
				values.put("motivo", "");
				values.put("no_dieta", trueValue);
				values.put("media_dieta", falseValue);
				values.put("dieta", falseValue);
				
				rowId = db.update("datos_dia", values, "id_cuadrante='"+cuadranteId+"' AND dia='"+CalendarDate.dateTimeFormat.format(fecha.getTime())+"' AND turno=1", null);
				if (rowId == -1) throw new AppException(res.getString(R.string.errorBorrarHorasExtra));
			}
		}catch(AppException err){
			// Only the message is rethrown; the cause is not attached.
			throw new AppException(err.getMessage());
		}finally{
			db.close();
			cuadranteDBH.close();
		}
   }
   
	// Devuelve todos los datos del año 
	public static DutyEntry[] getDatosPorAnno(Context context, int anno) {
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Returns every row of the year for the current roster, in the order that
		// RosterQueries.queryYear gives.
		Cursor cursor = RosterQueries.queryYear(db, cuadrante.getId(), anno);
		DutyEntry[] datosTotal = new DutyEntry[cursor.getCount()];
		DutyEntry datos = new DutyEntry();
		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				datos = new DutyEntry(context.getResources(), cursor);
				datosTotal[i] = datos;
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return datosTotal;
	}
	
	// Devuelve los datos de los días alrededor del mes indicado, marcando los que tienen notas
	public static DutyEntry[] getDatosDiasConNotas(Context context, int mes, int anno) {
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		int cuadranteId = cuadrante.getId();
		// The month keys are read as a two-digit day, a two-digit month and then the year from
		// index 4 onward. The range runs from the previous month's key date to the next month's
		// key date, so days shown around the month edges are included.
		String fechaIni = CalendarDate.previousMonthKey(mes, anno);
		CalendarDate fechaInicio = new CalendarDate(Integer.valueOf(fechaIni.substring(0, 2)), Integer.valueOf(fechaIni.substring(2, 4)), Integer.valueOf(fechaIni.substring(4)));
		String strFIni = CalendarDate.dateTimeFormat.format(fechaInicio.getTime());
		String fechaFin = CalendarDate.nextMonthKey(mes, anno);
		CalendarDate fechaFinal = new CalendarDate(Integer.valueOf(fechaFin.substring(0, 2)), Integer.valueOf(fechaFin.substring(2, 4)), Integer.valueOf(fechaFin.substring(4)));
		String sFechaFin = CalendarDate.dateTimeFormat.format(fechaFinal.getTime());
		// notas_dia is first reduced to one row per day with HAY_NOTAS '1', then LEFT JOINed on
		// dia. Days without notes get 0 through IFNULL. A day with several notes still appears
		// once per shift. Notes are matched by day only, not by roster.
		Cursor cursor = db.rawQuery("SELECT id_cuadrante, dia, cuadrante, modificador, indicativo_part1, indicativo_part2, compannero," +
				" meseta, vehiculo, es_cambio, hed, henf, hef, motivo, no_dieta, media_dieta, dieta, turno, IFNULL(notas.HAY_NOTAS, 0) HAY_NOTAS FROM datos_dia LEFT JOIN (SELECT DISTINCT dia notas_dia, '1' HAY_NOTAS FROM notas_dia ) notas ON dia = notas_dia" +
				" WHERE id_cuadrante='"+cuadranteId+"' AND dia BETWEEN '" + strFIni + "' AND '"+ sFechaFin +"' ORDER BY dia ASC, turno ASC", null);
		DutyEntry[] datosDias = new DutyEntry[cursor.getCount()];
		DutyEntry datos = new DutyEntry();
		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				datos = new DutyEntry(context.getResources(), cursor);
    			int TIENE_NOTAS = cursor.getInt(cursor.getColumnIndexOrThrow("HAY_NOTAS"));
    			// A value other than trueValue or falseValue leaves the entry's marked flag
    			// unchanged.
    			if(TIENE_NOTAS == trueValue) datos.setMarked(true);
    			else if (TIENE_NOTAS == falseValue) datos.setMarked(false);
				datosDias[i] = datos;
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return datosDias;
	}	// ^ getDatosDiasConNotas(Context context, int mes, int anno)
    
	// Devuelve todos los datos de la tabla tipo_dia
	public static DayType[] getTiposDia(Context context){
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Returns every stored day type in the order that ShiftTypeDao.queryShiftTypes gives, with
		// no filter on year.
		Cursor cursor = ShiftTypeDao.queryShiftTypes(db);
		DayType[] tiposDia = new DayType[cursor.getCount()];
		DayType tipoDia = new DayType();

		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				tipoDia = new DayType(context.getResources(), cursor);
		    	tiposDia[i]= tipoDia;
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return tiposDia;
	}
    
    // Da formato a todos los tipos de día
    public static void resetTiposDia(Context context){
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// Passes the open database to ShiftTypeDao.formatAllShiftTypes and closes it afterwards.
		ShiftTypeDao.formatAllShiftTypes(context.getResources(), db);
		db.close();
		cuadranteDBH.close();
    }
	
	// Borrar una nota
	public static void deleteNota(Context context, int idNota) throws AppException{
		// An id of -1 stands for a note that is not stored, so it is refused before opening the
		// database.
		if(idNota == -1) throw new AppException(context.getString(R.string.notaNoExiste));
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
	    	    
    	Resources res = context.getResources();
        // The note is deleted by its integer _id only. Notes carry no roster id.
        String query = "DELETE FROM notas_dia WHERE _id = " + idNota;
        try{
    		db.execSQL(query);
    	}catch(SQLException err){
    		throw new AppException(res.getString(R.string.errorBorrarNota), err);
    	}
   		db.close();
   		cuadranteDBH.close();
	}
    
    //Borrar todos los datos del dia seleccionado.
  	public static void deleteDatosDia(Context context, CalendarDate dia){
  		// Obtenemos la base de datos
  		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
  		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
  	    
  		//Borramos los datos del turno
  		try{
  			RosterQueries.deleteShift(context.getResources(), db, cuadrante.getId(), dia);
  		}catch(AppException err){
  		}finally{
  			db.close();
  			cuadranteDBH.close();
  		}
    }
  	
   // Devuelve todos los cambios del año 
  	public static ShiftEntry[] getCambiosPorAnno(Context context, int mes, int anno) {
  		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
  		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
  		// The month and year are passed through to queryShiftChanges unchanged. A month of -1 is
  		// also passed on as it is.
  		Cursor cursor = ShiftChangeQueries.queryShiftChanges(db, cuadrante.getId(), mes, anno);
  		ShiftEntry[] cambios = new ShiftEntry[cursor.getCount()];
  		ShiftEntry cambio = new ShiftEntry();
  		if (cursor != null) {
  			cursor.moveToFirst();
  			int i = 0;
  			while (!cursor.isAfterLast()) {
  				Resources res = context.getResources();
  				cambio = new ShiftEntry(cursor);
  	        	cambios[i] = cambio;
  				i++;
  				cursor.moveToNext();
  			}
  		}
  		cursor.close();
  		db.close();
  		cuadranteDBH.close();
  		return cambios;
  	}
  	
    // Obtiene una nota dado su id
    public static Reminder getNota(Context context, int id) {
 		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT _id, dia, hora_ini, hora_fin, nota, id_notificacion, fecha_notificacion, hora_notificacion FROM notas_dia " +
				" WHERE _id = " + id, null);
  		Reminder nota = new Reminder();
  		// When no row matches, the empty Reminder created above is returned, not null.
  		if (cursor != null && !cursor.isAfterLast()) {
  			cursor.moveToFirst();
  			Resources res = context.getResources();
  			nota = new Reminder(cursor);
  		}
  		cursor.close();
  		db.close();
  		cuadranteDBH.close();
        return nota;
    }
    
    // Convierte las horas por turno de los tipos de día a formato decimal
    public static void normalizeTiposDia(Context context){
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		Resources res = context.getResources();
		// Rewrites the horas_turno text of every day type from hours-and-minutes form to decimal
		// hours, with two digits after the point. Types of every year are read.
		Cursor cursor = db.rawQuery("SELECT _id, id_tipo_dia, id_show, descripcion, disponibles, perioricidad, anno, es_trabajado, es_borrable, es_cambiable, color, hora_inicio_turno, hora_fin_turno, horas_turno FROM tipo_dia", null);
		DayType tipoDia = new DayType();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				tipoDia = new DayType(res, cursor);
				if(tipoDia.hoursPerShift!=null){
					String horas = "";
					String minutos = "";
					int numHoras = 0;
					int numMinutos = 0;
					try{
						horas = tipoDia.hoursPerShift.substring(0, tipoDia.hoursPerShift.indexOf(res.getString(R.string.horas_abr))).trim();
						if(horas.length()==0){
							numHoras = 0;
						}else{
							numHoras = Integer.valueOf(horas);
						}
						minutos = tipoDia.hoursPerShift.substring(tipoDia.hoursPerShift.indexOf(res.getString(R.string.horas_abr))+2, tipoDia.hoursPerShift.indexOf(res.getString(R.string.minutos_abr))).trim();
						if(minutos.length()==0){
							numMinutos = 0;
						}else{
							numMinutos = Integer.valueOf(minutos);
						}
						// Pasamos de sexagesimal a decimal
						numMinutos = (numMinutos*100)/60;
						numHoras+=Integer.valueOf(numMinutos/100);
						numMinutos = numMinutos%100;
					}catch(Exception e){}
					// If splitting fails, whatever was parsed before the failure is written. For
					// example, the result is 0.00 when the hour abbreviation is missing.
					tipoDia.hoursPerShift = Integer.toString(numHoras) + "." + CalendarDate.twoDigits(numMinutos);
				}
				// Each type is written back, even one whose hoursPerShift was null. Update
				// failures are ignored so that one bad row does not stop the loop.
				try{
					ShiftTypeDao.updateShiftTypeEntry(context.getResources(), db, tipoDia, tipoDia.dayTypeId, tipoDia.year);
				}catch(Exception e){
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
    }
    
    // Devuelve las notas de un día ordenadas por hora de inicio
    public static Reminder[] getNotasDia(Context context, CalendarDate dia) {
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// Returns the day's notes sorted by hora_ini. The sort compares the stored text.
		Cursor cursor = db.rawQuery("SELECT _id, dia, hora_ini, hora_fin, nota, id_notificacion, fecha_notificacion, hora_notificacion FROM notas_dia " +
				" WHERE dia = '" + CalendarDate.dateTimeFormat.format(dia.getTime()) + "' ORDER BY hora_ini ASC", null);
		Reminder[] notas = new Reminder[cursor.getCount()];
		Reminder nota = new Reminder();
		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				nota = new Reminder(cursor);
				notas[i] = nota;
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return notas;
    }
	
    // Borra todas las notas del año seleccionado.
  	public static void deleteNotasAnno(Context context, int anno) throws AppException{
  		// Obtenemos la base de datos
  		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
  		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
  		
        try{
        	Resources res = context.getResources();
  	    
  		  	// Borramos las notas del año seleccionado
  		  	CalendarDate fechaInicio = new CalendarDate(1, CalendarDate.JANUARY, anno);
  		  	CalendarDate fechaFin = new CalendarDate(31, CalendarDate.DECEMBER, anno);
  	        // Deletes the notes of every roster in the year, because notas_dia has no roster
  	        // column.
  	        String query = "DELETE FROM notas_dia WHERE dia BETWEEN '" + CalendarDate.dateTimeFormat.format(fechaInicio.getTime()) + "' AND '"
  	    			+ CalendarDate.dateTimeFormat.format(fechaFin.getTime()) + "'";
  	    	try{
  	    		db.execSQL(query);
  	    	}catch(SQLException err){
  	    		throw new AppException(res.getString(R.string.errorBorrarNotas), err);
  	    	}
        }catch(AppException err){
			throw new AppException(err.getMessage(), err);
    	} finally {
			db.close();
			cuadranteDBH.close();
		}
    }
    
    //Comprueba si un dia tiene notas o no
  	public static boolean hasNotas(Context context, CalendarDate date){
  		// Obtenemos la base de datos
  		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
  		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();

  		boolean existe = false;
        // Any note on the day makes this true; only the row count is checked.
        String query = "SELECT _id FROM notas_dia WHERE dia = '" + CalendarDate.dateTimeFormat.format(date.getTime()) + "' ";
        Cursor cursor = db.rawQuery(query, null);
		if (cursor != null && cursor.getCount()>0){
			existe = true;
		}else{
			existe = false;
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return existe;
  	}
	
    // Devuelve todos los años con notas
	public static String[] getAnnosConNotas(Context context) {
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// Lists the years that have notes, once each and in ascending order, across all rosters.
		Cursor cursor = db.rawQuery("SELECT DISTINCT strftime('%Y', dia) as YEAR FROM notas_dia ORDER BY YEAR ASC", null);
		String[] annos = new String[cursor.getCount()];
		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				annos[i] = cursor.getString(cursor.getColumnIndexOrThrow("YEAR"));
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return annos;
	}
    
    // Obtiene un cambio dado su id
    public static ShiftEntry getCambio(Context context, int id){
 		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// The swap is selected by _id alone. When no row matches, the empty ShiftEntry created
		// below is returned, not null.
		Cursor cursor = db.rawQuery("SELECT id_cuadrante, _id, compannero, fecha1, turno1, tipo_dia_1, tipo_dia_1_ant, fecha2, turno2, tipo_dia_2, tipo_dia_2_ant FROM cambio_dia " +
				" WHERE _id = " + id, null);
  		ShiftEntry cambio = new ShiftEntry();
  		if (cursor != null && !cursor.isAfterLast()) {
  			cursor.moveToFirst();
  			Resources res = context.getResources();
  			cambio = new ShiftEntry(cursor);
  		}
  		cursor.close();
  		db.close();
  		cuadranteDBH.close();
        return cambio;
    }
    
    // Comprueba si se ha de mostrar el mensaje inicial de bienvenida o no
    public static boolean shouldShowMensaje(Context context){
		boolean resultado = false;
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Only the first row is read. No row, or a value that is neither trueValue nor falseValue,
		// gives false.
		Cursor cursor = db.rawQuery("SELECT mostrar FROM mensaje_inicial", null);
		if (cursor != null && !cursor.isAfterLast()){
			cursor.moveToFirst();
			int mostrar = cursor.getInt(cursor.getColumnIndexOrThrow("mostrar"));
			if(mostrar == trueValue) resultado = true;
			else if(mostrar == falseValue) resultado = false;
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return resultado;
	}
    
    // Oculta el mensaje inicial de bienvenida: No realiza validaciones.
    public static void hideMensajeInicial(Context context) throws AppException{
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		Resources res = context.getResources();
		try {
			ContentValues values = new ContentValues();
	  		values.put("mostrar", falseValue);
	  		// The update has no where clause, so every row of mensaje_inicial is set to
	  		// falseValue.
	  		long rowId = db.update("mensaje_inicial", values, null, null);
			if (rowId == -1) throw new AppException(res.getString(R.string.errorAlModificarMensaje));
		} catch (AppException e){
			throw new AppException(e.getMessage(), e);
		}
    	db.close();
    	cuadranteDBH.close();
    }
  	
    // Deshacer un cambio, y dejar el turno anterior
    public static void deleteCambio(Context context, int id) throws AppException {
    	// Restores both days from the stored previous types in the same way as updateCambio, then
    	// deletes the swap row. All steps share one transaction, so a failed delete also undoes
    	// the restores.
    	ShiftEntry cambio = getCambio(context, id);
    	if(cambio == null) throw new AppException(context.getString(R.string.errorAlDeshacerCambio));
    	
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		db.beginTransaction();

		try {
			CalendarDate fecha = new CalendarDate();
			fecha.setTime(CalendarDate.dateTimeFormat.parse(cambio.getDate1()));
			String tipoDia1 = cambio.getDayType1Prev();
			// Restauramos el tipo de día que había antes del cambio
			if(tipoDia1 == null){
				RosterQueries.deleteShift(context.getResources(), db, cuadrante.getId(), fecha);
			}else{
				if(tipoDia1.equals(context.getString(R.string.T_cuadrante)) || tipoDia1.equals(context.getString(R.string.L_cuadrante))){
					RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, "", falseValue);	
				}else{
					RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, tipoDia1, falseValue);
				}
			}
			
			if((cambio.getDate2() != null) && (!cambio.getDate2().equals(""))){
				fecha.setTime(CalendarDate.dateTimeFormat.parse(cambio.getDate2()));
				
				String tipoDia2 = cambio.getDayType2Prev();
				// Restauramos el tipo de día que había antes del cambio
				if(tipoDia2 == null){
					RosterQueries.deleteShift(context.getResources(), db, cuadrante.getId(), fecha);
				}else{
					if(tipoDia2.equals(context.getString(R.string.T_cuadrante)) || tipoDia2.equals(context.getString(R.string.L_cuadrante))){
						RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, "", falseValue);	
					}else{
						RosterQueries.setShiftChange(context.getResources(), db, cuadrante.getId(), fecha, 1, tipoDia2, falseValue);
					}
				}
			}
			Resources res = context.getResources();
	    	// Borramos el cambio
			String query = "DELETE FROM cambio_dia WHERE _id = " + id;
			try{
				db.execSQL(query);
			}catch(SQLException err){
	    		throw new AppException(res.getString(R.string.errorBorrarCambio), err);
			}			
			db.setTransactionSuccessful();
		}catch(AppException err){
			// Every AppException, including a failed delete, is reported as the undo-swap message
			// with the original as its cause.
			throw new AppException(context.getString(R.string.errorAlDeshacerCambio), err);
		} catch (ParseException e) {
			throw new AppException(context.getString(R.string.errorAlDeshacerCambio), e);
    	} finally {
			db.endTransaction();
			db.close();
			cuadranteDBH.close();
		}
		
    }

    // Obtiene todos los patrones
    public static ShiftPeriod[] getPatrones(Context context){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Returns every stored pattern in the order that PatternDao.queryPatterns gives.
		Cursor cursor = PatternDao.queryPatterns(db);
		ShiftPeriod[] patrones = new ShiftPeriod[cursor.getCount()];
		ShiftPeriod patron = new ShiftPeriod();

		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				patron = new ShiftPeriod(cursor);
				patrones[i]= patron;
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
		return patrones;
    }
    
    // Borra un patrón
    public static void deletePatron(Context context, int patronId) throws AppException {
		// An id of -1 stands for a pattern that is not stored, so it is refused before opening the
		// database.
		if(patronId == -1) throw new AppException(context.getString(R.string.patron_no_existe));

		// Obtenemos la base de datos
	    CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();	

		// Borramos el patrón
    	Resources res = context.getResources();
        // Only the patron row is removed. The day rows that the pattern wrote keep their types.
        String query = "DELETE FROM patron WHERE _id = " + patronId;
        try{
    		db.execSQL(query);
    	}catch(SQLException err){
    		throw new AppException(res.getString(R.string.errorAlBorrarPatron), err);
    	}		
 		db.close();
 		cuadranteDBH.close();
    }
    
  //Obtiene un array con todos los campos de trabajo
    public static ColumnDef[] getCamposTrabajo(Context context){
  		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Returns only the fields visible on work days, sorted by their work-day order.
		Cursor cursor = db.rawQuery("SELECT _id, id_cuadrante, nombre_campo, tipo_campo, longitud_campo, n_columnas, visible_trabajo, visible_libre, orden_trabajo, orden_libre, es_borrable FROM campo_calendario " +
				"WHERE id_cuadrante= '" + cuadrante.getId() + "' AND visible_trabajo="+trueValue+
				" ORDER BY orden_trabajo ASC", null);
  		ColumnDef[] campos = new ColumnDef[cursor.getCount()];
  		ColumnDef campo = new ColumnDef();
  		if (cursor != null) {
  			cursor.moveToFirst();
  			int i = 0;
  			while (!cursor.isAfterLast()) {
  				campo = new ColumnDef(context.getResources(), cursor);
  	        	campos[i] = campo;
  				i++;
  				cursor.moveToNext();
  			}
  		}
  		cursor.close();
  		db.close();
  		cuadranteDBH.close();
        return campos;
    }
    
    // Obtiene un patrón dado su id
    public static ShiftPeriod getPatron(Context context, int id){
 		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// Returns the empty ShiftPeriod created below when no row has the id.
		Cursor cursor = db.rawQuery("SELECT _id, nombre, fecha_inicio, fecha_fin, patron FROM patron " +
				" WHERE _id = " + id, null);
  		ShiftPeriod patron = new ShiftPeriod();
  		if (cursor != null && !cursor.isAfterLast()) {
  			cursor.moveToFirst();
  			patron = new ShiftPeriod(cursor);
  		}
  		cursor.close();
  		db.close();
  		cuadranteDBH.close();
        return patron;
    }
    
  //Obtiene un array con todos los campos de días libres
    public static ColumnDef[] getCamposLibre(Context context){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Returns only the fields visible on free days, sorted by their free-day order.
		Cursor cursor = db.rawQuery("SELECT _id, id_cuadrante, nombre_campo, tipo_campo, longitud_campo, n_columnas, visible_trabajo, visible_libre, orden_trabajo, orden_libre, es_borrable FROM campo_calendario " +
				"WHERE id_cuadrante= '" + cuadrante.getId() + "' AND visible_libre="+trueValue+
				" ORDER BY orden_libre ASC", null);
		ColumnDef[] campos = new ColumnDef[cursor.getCount()];
		ColumnDef campo = new ColumnDef();
		if (cursor != null) {
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				campo = new ColumnDef(context.getResources(), cursor);
			    campos[i] = campo;
				i++;
   				cursor.moveToNext();
   			}
   		}
   		cursor.close();
   		db.close();
   		cuadranteDBH.close();
        return campos;
    }
    
  //Obtiene una lista con todos los campos ordenados según los días de trabajo
    public static ArrayList getCamposTrabajoList(Context context){

		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Returns every field of the current roster, visible or not, sorted by orden_trabajo.
		Cursor cursor = db.rawQuery("SELECT _id, id_cuadrante, nombre_campo, tipo_campo, longitud_campo, n_columnas, visible_trabajo, visible_libre, orden_trabajo, orden_libre, es_borrable FROM campo_calendario " +
				"WHERE id_cuadrante= '" + cuadrante.getId() + "'"+
				"ORDER BY orden_trabajo ASC", null);
		ArrayList<ColumnDef> campos = new ArrayList<ColumnDef>();
		ColumnDef campo = new ColumnDef();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				campo = new ColumnDef(context.getResources(), cursor);
			    campos.add(campo);
   				cursor.moveToNext();
   			}
   		}
   		cursor.close();
   		db.close();
   		cuadranteDBH.close();
        return campos;
    }
    
    //Obtiene una lista con todos los campos ordenados según los días libres
    public static ArrayList getCamposLibreList(Context context){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		
		// Returns every field of the current roster, visible or not, sorted by orden_libre.
		Cursor cursor = db.rawQuery("SELECT _id, id_cuadrante, nombre_campo, tipo_campo, longitud_campo, n_columnas, visible_trabajo, visible_libre, orden_trabajo, orden_libre, es_borrable FROM campo_calendario " +
				"WHERE id_cuadrante= '" + cuadrante.getId() + "'"+
				"ORDER BY orden_libre ASC", null);
		ArrayList<ColumnDef> campos = new ArrayList<ColumnDef>();
		ColumnDef campo = new ColumnDef();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				campo = new ColumnDef(context.getResources(), cursor);
			    campos.add(campo);
   				cursor.moveToNext();
   			}
   		}
   		cursor.close();
   		db.close();
   		cuadranteDBH.close();
        return campos;
    }
    
    public static AppSettings getConfiguracion(Context context){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
				
		// Builds the settings from the first row of configuracion.
		Cursor cursor = db.rawQuery("SELECT pais, idioma, dia_inicio_semana, color_borde_dia_actual, formato_horas_turno FROM configuracion ", null);
		AppSettings configuracion = new AppSettings();
		if (cursor != null) {
			cursor.moveToFirst();
			configuracion = new AppSettings(cursor);
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
        return configuracion;
    }

    // Obtiene el cuadrante de BBDD
    public static void loadCuadrante(Context context){
		// Obtenemos la base de datos
		CuadranteDatabaseHelper cuadranteDBH = new CuadranteDatabaseHelper(context);
		SQLiteDatabase db = cuadranteDBH.getWritableDatabase();
		// Replaces the static Roster with the first roster whose activo equals trueValue, so later
		// queries use its id.
		Cursor cursor = db.rawQuery("SELECT _id, nombre, activo, color FROM cuadrante WHERE activo='" + trueValue + "'", null);
		if (cursor != null) {
			cursor.moveToFirst();
			cuadrante = new Roster(cursor);
		}else{
			createDefaultCuadrante();
		}
		cursor.close();
		db.close();
		cuadranteDBH.close();
    }
	
	/**
	 * Runs when the database file does not exist yet. It creates the eleven tables listed in
	 * tablesColumns, fills tipo_dia from array resources inside a transaction, then runs the
	 * seeders. createDefaultCuadrante is called first so the calendar-field seeder receives a
	 * roster id.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
        // Creacion de las tablas
		db.execSQL("CREATE TABLE datos_dia (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	id_cuadrante INTEGER, " +
				"	dia DATE, " +
				"	cuadrante TEXT, " +
				"	modificador TEXT, " +
				"	indicativo_part1 TEXT, " +
				"	indicativo_part2 TEXT, " +
				"	compannero TEXT, " +
				"	meseta TEXT, " +
				"	vehiculo TEXT, " +
				"	es_cambio INTEGER, " +
				"	hed TEXT, " +
				"	henf TEXT, " +
				"	hef TEXT, " +
				"	motivo TEXT, " +
				"	no_dieta INTEGER, " +
				"	media_dieta INTEGER, " +
				"	dieta INTEGER," +
				"    turno INTEGER);");
		db.execSQL("CREATE TABLE tipo_dia (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	id_tipo_dia TEXT, " +
				"	id_show TEXT, " +
				"	descripcion TEXT, " +
				"	disponibles INTEGER, " +
				"	perioricidad TEXT, " +
				"	anno INTEGER, " +
				"	es_trabajado INTEGER, " +
				"	es_borrable INTEGER, " +
				"	es_cambiable INTEGER, " +
				"	color TEXT, " +
				"	hora_inicio_turno TEXT, " +
				"	hora_fin_turno TEXT, " +
				"	horas_turno TEXT" +
				");");
		db.execSQL("CREATE TABLE cambio_dia (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	id_cuadrante INTEGER, " +
				"	compannero TEXT, " +
				"	fecha1 DATE, " +
				"	turno1 INTEGER, " +
				"	tipo_dia_1 TEXT, " +
				"	tipo_dia_1_ant TEXT, " +
				"	fecha2 DATE, " +
				"	turno2 INTEGER, " +
				"	tipo_dia_2 TEXT, " +
				"	tipo_dia_2_ant TEXT" +
						");");
		db.execSQL("CREATE TABLE notas_dia (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	dia DATE, " +
				"	hora_ini TEXT, " +
				"	hora_fin TEXT, " +
				"	nota TEXT, " +
				"	id_notificacion INTEGER, " +
				"	fecha_notificacion TEXT, " +
				"	hora_notificacion TEXT" +
						");");
		db.execSQL("CREATE TABLE colectivo (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	colectivo TEXT, " +
				"	seleccionado INTEGER, " +
				"	campos_PM INTEGER, " +
				"	campos_generales INTEGER, " +
				"	campos_notas INTEGER" +
						");");
		// A single-column flag table. shouldShowMensaje reads it and hideMensajeInicial clears it.
		db.execSQL("CREATE TABLE mensaje_inicial (" +
				"	mostrar INTEGER" +
				");");
		db.execSQL("CREATE TABLE cuadrante (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	nombre TEXT, " +
				"	activo INTEGER, " +
				"	color TEXT" +
						");");
		db.execSQL("CREATE TABLE patron (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	nombre TEXT, " +
				"	fecha_inicio DATE, " +
				"	fecha_fin DATE, " +
				"	patron TEXT" +
						");");
		db.execSQL("CREATE TABLE campo_calendario (" +
				"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"	id_cuadrante INTEGER, " +
				"	nombre_campo TEXT, " +
				"	tipo_campo TEXT, " +
				"	longitud_campo INTEGER, " +
				"	n_columnas INTEGER, " +
				"	visible_trabajo INTEGER, " +
				"	visible_libre INTEGER, " +
				"	orden_trabajo INTEGER, " +
				"	orden_libre INTEGER, " +
				"	es_borrable INTEGER" +
						");");
		// This table has no primary key. A value is identified by roster, day, field name and
		// shift, which is how saveCampoDato finds it.
		db.execSQL("CREATE TABLE datos_campo_calendario (" +
				"	id_cuadrante INTEGER, " +
				"	dia DATE, " +
				"	nombre_campo TEXT, " +
				"	turno INTEGER, " +
				"	dato TEXT" +
						");");
		// This table has no key. updateConfiguracion writes it with no where clause and
		// getConfiguracion reads its first row.
		db.execSQL("CREATE TABLE configuracion (" +
				"	dia_inicio_semana TEXT, " +
				"	color_borde_dia_actual TEXT, " +
				"	pais TEXT, " +
				"	idioma TEXT, " +
				"	formato_horas_turno TEXT" +
						");");
		
		// Deja informado el cuadrante por defecto
		createDefaultCuadrante();
		
		// Carga de valores por defecto de la tabla tipo_dia desde strings.xml
		Resources res = this.resources;
		// One ContentValues object is reused for every type. All ten keys are set on each pass, so
		// nothing carries over from the previous type.
		ContentValues values = new ContentValues();
        // If any resource lookup or insert throws, the empty catch skips setTransactionSuccessful.
        // endTransaction then discards all default types, and creation goes on with the other
        // tables.
        db.beginTransaction();
		try {
	    	// Each entry of arrayTiposDias names another array resource, looked up by name in the
	    	// com.landerex.cuadraturnos_free package. That array must hold at least ten items in this
	    	// fixed order; note that es_trabajado is at index 5 and anno at index 6.
	    	String[] arrayTiposDias = res.getStringArray(res.getIdentifier("arrayTiposDias", "array", "com.landerex.cuadraturnos_free"));
	    	for(int i = 0; i < arrayTiposDias.length; i++){
			String[] arrayAux = res.getStringArray(res.getIdentifier(arrayTiposDias[i], "array", "com.landerex.cuadraturnos_free"));
	        	values.put("id_tipo_dia", arrayAux[0]);
	        	values.put("id_show", arrayAux[1]);
	        	values.put("descripcion", arrayAux[2]);
	       	values.put("disponibles", arrayAux[3]);
	       	values.put("perioricidad", arrayAux[4]);
	       	values.put("es_trabajado", arrayAux[5]);
	       	values.put("anno", arrayAux[6]);
	       	values.put("es_borrable", arrayAux[7]);
	       	values.put("es_cambiable", arrayAux[8]);
				values.put("color", arrayAux[9]);
	       	db.insert("tipo_dia", null, values);
	    	}
			db.setTransactionSuccessful();
	    }catch (Exception e) {
	    } finally {
			db.endTransaction();
		}
		
        // The seeders run after tipo_dia is filled. The calendar fields are tied to the in-memory
        // default roster's id.
        ColectivoSeeder.seedColectivos(this.resources, db);
        CalendarFieldSeeder.seedCalendarFields(this.resources, db, cuadrante.getId());
        SettingsSeeder.seedSettings(this.resources, db);
        CuadranteSeeder.seedCuadrante(this.resources, db);
        InitialMessage.showInitialMessage(db);
	}

	/**
	 * Each block runs for the old versions it lists, so one call applies every later step in turn.
	 * From version 3, every block listing 3 and all later ones run, but the block for exactly 4
	 * does not. createDefaultCuadrante runs first so that the seeders and migrators get a roster
	 * id.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createDefaultCuadrante();
		Resources res = this.resources;
		// Version 1 gains the new tipo_dia columns. The types with _id 1 to 5 are then rewritten
		// to the T, TF, L, LF and V resource abbreviations as common, non-erasable types. If a
		// stored abbreviation equals the matching lowercase-named resource, its display id becomes
		// the capitalized resource. Otherwise, and for all other types, the old abbreviation is
		// kept for display.
		if(oldVersion == 1){
			db.execSQL("ALTER TABLE datos_dia ADD turno2 INTEGER");
			db.execSQL("ALTER TABLE tipo_dia ADD id_show TEXT");
			db.execSQL("ALTER TABLE tipo_dia ADD es_cambiable INTEGER");
			db.execSQL("ALTER TABLE tipo_dia ADD hora_inicio_turno TEXT");
			db.execSQL("ALTER TABLE tipo_dia ADD hora_fin_turno TEXT");
			db.execSQL("ALTER TABLE tipo_dia ADD horas_turno TEXT");
			Cursor cursor = ShiftTypeDao.queryShiftTypes(db);
			DayType[] tiposDia = new DayType[cursor.getCount()];
			DayType tipoDia = new DayType();
			if (cursor != null) {
				cursor.moveToFirst();
				int i = 0;
				while (!cursor.isAfterLast()) {
					tipoDia = new DayType(this.resources, cursor);
					tiposDia[i]= tipoDia;
					i++;
					cursor.moveToNext();
				}
			}
			for(int i = 0; i < tiposDia.length; i++){
				// The previous id is kept so updateShiftType can find the stored row and
				// renameDayType can repoint the day rows to the new id.
				String anterior = tiposDia[i].dayTypeId;
				tipoDia = tiposDia[i];
				switch (tipoDia.id) {
				case 1:
					if(tipoDia.dayTypeId.equals(res.getString(R.string.t_cuadrante))){
						tipoDia.showId = res.getString(R.string.T_cuadrante);
					}else{
						tipoDia.showId = tipoDia.dayTypeId;
					}
					tipoDia.dayTypeId = res.getString(R.string.T_cuadrante);
					tipoDia.year = -1;
					tipoDia.erasable = false;
					break;
				case 2:
					if(tipoDia.dayTypeId.equals(res.getString(R.string.tf_cuadrante))){
						tipoDia.showId = res.getString(R.string.TF_cuadrante);
					}else{
						tipoDia.showId = tipoDia.dayTypeId;
					}
					tipoDia.dayTypeId = res.getString(R.string.TF_cuadrante);
					tipoDia.year = -1;
					tipoDia.erasable = false;
					break;
				case 3:
					if(tipoDia.dayTypeId.equals(res.getString(R.string.l_cuadrante))){
						tipoDia.showId = res.getString(R.string.L_cuadrante);
					}else{
						tipoDia.showId = tipoDia.dayTypeId;
					}
					tipoDia.dayTypeId = res.getString(R.string.L_cuadrante);
					tipoDia.year = -1;
					tipoDia.erasable = false;
					break;
				case 4:
					if(tipoDia.dayTypeId.equals(res.getString(R.string.lf_cuadrante))){
						tipoDia.showId = res.getString(R.string.LF_cuadrante);
					}else{
						tipoDia.showId = tipoDia.dayTypeId;
					}
					tipoDia.dayTypeId = res.getString(R.string.LF_cuadrante);
					tipoDia.year = -1;
					tipoDia.erasable = false;
					break;
				case 5:
					if(tipoDia.dayTypeId.equals(res.getString(R.string.v_cuadrante))){
						tipoDia.showId = res.getString(R.string.V_cuadrante);
					}else{
						tipoDia.showId = tipoDia.dayTypeId;
					}
					tipoDia.dayTypeId = res.getString(R.string.V_cuadrante);
					tipoDia.year = -1;
					tipoDia.erasable = false;
					break;
				default:
					tipoDia.showId = tipoDia.dayTypeId;
					break;
				}
				// Each type is updated and renamed on its own. A failure on one type is ignored so
				// the rest still migrate.
				try {
					ShiftTypeDao.updateShiftTypeEntry(res, db, tipoDia, anterior, tipoDia.year);
					RosterQueries.renameDayType(db, anterior, tipoDia.dayTypeId, tipoDia.year);
				} catch (AppException e) {
				}
			}
			cursor.close();
		}
		// Versions 1 and 2 gain the cuadrante and patron tables, and every stored day type is made
		// common by setting its year to -1.
		if(oldVersion == 1 || oldVersion == 2){
			db.execSQL("CREATE TABLE cuadrante (" +
					"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"	nombre TEXT, " +
					"	activo INTEGER, " +
					"	color TEXT" +
							");");
			db.execSQL("CREATE TABLE patron (" +
					"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"	nombre TEXT, " +
					"	fecha_inicio DATE, " +
					"	fecha_fin DATE, " +
					"	patron TEXT" +
							");");
			
			InitialMessage.showInitialMessage(db);
			Cursor cursor = ShiftTypeDao.queryShiftTypes(db);
			DayType[] tiposDia = new DayType[cursor.getCount()];
			DayType tipoDia = new DayType();
			if (cursor != null) {
				cursor.moveToFirst();
				int i = 0;
				while (!cursor.isAfterLast()) {
					tipoDia = new DayType(this.resources, cursor);
					tiposDia[i]= tipoDia;
					i++;
					cursor.moveToNext();
				}
			}
			for(int i = 0; i < tiposDia.length; i++){
				String tipoDiaId = tiposDia[i].dayTypeId;
				tipoDia = tiposDia[i];
				tipoDia.year = -1;
				try {
					ShiftTypeDao.updateShiftTypeEntry(res, db, tipoDia, tipoDiaId, tipoDia.year);
				} catch (AppException e) {
				}
			}
			cursor.close();
		}
		// Adds the three diet columns and sets every existing day to no_dieta true and the other
		// two flags false.
		if(oldVersion == 1 || oldVersion == 2 || oldVersion == 3){
			db.execSQL("ALTER TABLE datos_dia ADD no_dieta INTEGER");
			db.execSQL("ALTER TABLE datos_dia ADD media_dieta INTEGER");
			db.execSQL("ALTER TABLE datos_dia ADD dieta INTEGER");
			// The turno2 table gets the same three columns. Version 1 databases are skipped
			// because they have no turno2 table.
			if(oldVersion != 1){
				db.execSQL("ALTER TABLE turno2 ADD no_dieta INTEGER");
				db.execSQL("ALTER TABLE turno2 ADD media_dieta INTEGER");
				db.execSQL("ALTER TABLE turno2 ADD dieta INTEGER");
			}
			ContentValues values = new ContentValues();
	  		values.put("no_dieta", trueValue);
	  		values.put("media_dieta", falseValue);
	  		values.put("dieta", falseValue);
			db.update("datos_dia", values, null, null);
			InitialMessage.showInitialMessage(db);
		}
		// Pattern normalization runs only for files coming from exactly version 4.
		if(oldVersion == 4){
			PatternDao.normalizePatterns(res, db);
			InitialMessage.showInitialMessage(db);
		}
		// Versions 1 to 5 gain the calendar-field and settings tables. Swaps get a turno column
		// that clearTurno then resets. Overtime hours are converted before the day types are
		// reformatted.
		if(oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5){
			db.execSQL("CREATE TABLE campo_calendario (" +
					"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"	id_cuadrante INTEGER, " +
					"	nombre_campo TEXT, " +
					"	tipo_campo TEXT, " +
					"	longitud_campo INTEGER, " +
					"	n_columnas INTEGER, " +
					"	visible_trabajo INTEGER, " +
					"	visible_libre INTEGER, " +
					"	orden_trabajo INTEGER, " +
					"	orden_libre INTEGER, " +
					"	es_borrable INTEGER" +
							");");
			db.execSQL("CREATE TABLE datos_campo_calendario (" +
					"	id_cuadrante INTEGER, " +
					"	dia DATE, " +
					"	nombre_campo TEXT, " +
					"	turno INTEGER, " +
					"	dato TEXT" +
							");");
			db.execSQL("CREATE TABLE configuracion (" +
					"	dia_inicio_semana TEXT, " +
					"	color_borde_dia_actual TEXT, " +
					"	pais TEXT, " +
					"	idioma TEXT, " +
					"	formato_horas_turno TEXT" +
							");");
			
			// Añadimos la columna activo al cuadrante. Versions 1 and 2 have just created the
			// table with it.
	        if(oldVersion != 1 && oldVersion != 2) db.execSQL("ALTER TABLE cuadrante ADD activo INTEGER");
	        
	        // Añadimos la columna turno a los cambios.
			db.execSQL("ALTER TABLE cambio_dia ADD turno INTEGER");
			// clearTurno runs right after the column is added, so existing swap rows get a value
			// in it.
			ShiftChangeQueries.clearTurno(db);
			
			db.execSQL("ALTER TABLE datos_dia ADD hef TEXT");
			// Version 1 has no turno2 table.
			if(oldVersion != 1) db.execSQL("ALTER TABLE turno2 ADD hef TEXT");
			RosterQueries.convertOvertimeHours(res, db);
			ShiftTypeDao.formatAllShiftTypes(res, db);
			
			// Cargamos los valores seleccionados en campos del calendario por defecto
	        CalendarFieldSeeder.seedCalendarFields(this.resources, db, cuadrante.getId());
			
			// Cargamos la configuración por defecto
			SettingsSeeder.seedSettings(this.resources, db);
			
			// Migramos los datos de los campos.
			DataFieldMigrator.migrateDataFields(this.resources, db, cuadrante.getId());
			
			db.execSQL("DROP TABLE cuadrante");
			
	        db.execSQL("CREATE TABLE cuadrante (" +
					"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"	nombre TEXT, " +
					"	activo INTEGER, " +
					"	color TEXT" +
							");");
			  
			// The rebuilt cuadrante table starts empty until CuadranteSeeder fills it.
			CuadranteSeeder.seedCuadrante(this.resources, db);
			InitialMessage.showInitialMessage(db);
			
		}
		// Files from version 6 rebuild campo_calendario. The DDL here accepts only "duplicate
		// column name" and "no such table" errors, so the steps can meet a schema that already has
		// the change. Versions 1 to 6 then set the hours format to HYM.
		if(oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6){
			if(oldVersion == 6){
		     	try{
					db.execSQL("ALTER TABLE configuracion ADD formato_horas_turno TEXT");
				}catch(SQLException err){
					if (!err.getMessage().startsWith("duplicate column name")) throw err;
				}
		     	try{
					db.execSQL("DROP TABLE campo_calendario");
				}catch(SQLException err){
					if (!err.getMessage().startsWith("no such table")) throw err;
				}
		     	db.execSQL("CREATE TABLE campo_calendario (" +
						"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
						"	id_cuadrante INTEGER, " +
						"	nombre_campo TEXT, " +
						"	tipo_campo TEXT, " +
						"	longitud_campo INTEGER, " +
						"	n_columnas INTEGER, " +
						"	visible_trabajo INTEGER, " +
						"	visible_libre INTEGER, " +
						"	orden_trabajo INTEGER, " +
						"	orden_libre INTEGER, " +
						"	es_borrable INTEGER" +
								");");
				CalendarFieldSeeder.seedCalendarFields(this.resources, db, cuadrante.getId());
		     	// Renombra los campos de info y calculos.
		     	try{
					db.execSQL("ALTER TABLE datos_campo_calendario ADD id_cuadrante INTEGER");
					DataFieldMigrator.renameFieldNames(this.resources, db, cuadrante.getId());
				}catch(SQLException err){
					if (err.getMessage().startsWith("duplicate column name")){
						try {
							DataFieldMigrator.renameFieldNames(this.resources, db, cuadrante.getId());
						} catch (AppException e1) {
						}
					}
				} catch (AppException e) {
				}	
			}
			ContentValues values = new ContentValues();
			values.put("formato_horas_turno", "HYM");
			db.update("configuracion", values, null, null);
		}
		// Versions 1 to 7 gain the roster and shift columns, the notification columns and the
		// roster color, each added with duplicate-column errors accepted. The turno2 table is then
		// dropped.
		if(oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7){
			try{
				db.execSQL("ALTER TABLE datos_dia ADD id_cuadrante INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			try{
				db.execSQL("ALTER TABLE datos_dia ADD turno INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			ContentValues values = new ContentValues();
			// Every existing day row is assigned to roster 1, shift 1.
			values.put("id_cuadrante", 1);
			values.put("turno", 1);
			db.update("datos_dia", values, null, null);
			try{
				db.execSQL("DROP TABLE turno2");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("no such table")) throw err;
			}
			try{
				db.execSQL("ALTER TABLE cambio_dia ADD id_cuadrante INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			try{
	            db.execSQL("ALTER TABLE cambio_dia ADD turno1 INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			try{
	            db.execSQL("ALTER TABLE cambio_dia ADD turno2 INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			values = new ContentValues();
			values.put("id_cuadrante", 1);
			values.put("turno1", 1);
			values.put("turno2", 1);
			// Every existing swap is assigned to roster 1, with shift 1 on both sides.
			db.update("cambio_dia", values, null, null);
			try{
	            db.execSQL("ALTER TABLE notas_dia ADD id_notificacion INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			try{
	            db.execSQL("ALTER TABLE notas_dia ADD fecha_notificacion TEXT");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			try{
	            db.execSQL("ALTER TABLE notas_dia ADD hora_notificacion TEXT");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			values = new ContentValues();
			// Existing notes get -1 as id_notificacion.
			values.put("id_notificacion", -1);
			db.update("notas_dia", values, null, null);
			try{
	            db.execSQL("ALTER TABLE cuadrante ADD color TEXT");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			// Deja informado el cuadrante por defecto
			createDefaultCuadrante();
			values = new ContentValues();
			// Every roster row gets the same color, since the update has no where clause.
			values.put("color", "#808080");
			db.update("cuadrante", values, null, null);
			try{
				db.execSQL("ALTER TABLE campo_calendario ADD id_cuadrante INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			values = new ContentValues();
			values.put("id_cuadrante", 1);
			db.update("campo_calendario", values, null, null);
			try{
				db.execSQL("ALTER TABLE datos_campo_calendario ADD id_cuadrante INTEGER");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("duplicate column name")) throw err;
			}
			values = new ContentValues();
			values.put("id_cuadrante", 1);
			db.update("datos_campo_calendario", values, null, null);
			InitialMessage.showInitialMessage(db);
		}
		// Versions 1 to 8 drop and recreate the cuadrante table, then seed it again. The drop
		// accepts a missing table.
		if(oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8){
			try{
				db.execSQL("DROP TABLE cuadrante");
			}catch(SQLException err){
				if (!err.getMessage().startsWith("no such table")) throw err;
			}
			db.execSQL("CREATE TABLE cuadrante (" +
					"	_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"	nombre TEXT, " +
					"	activo INTEGER, " +
					"	color TEXT" +
							");");
			CuadranteSeeder.seedCuadrante(this.resources, db);
			InitialMessage.showInitialMessage(db);
		}
		
	}
	
	// Relanza cualquier excepción sin tener que declararla
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown unchanged,
		// checked or not. Callers write "throw sneakyThrow(t)" so the compiler sees the path end
		// without a throws clause for the checked type.
		throw (T) thrown;
	}
}
