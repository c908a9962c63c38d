package com.landerex.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.database2.CalendarFieldSeeder;
import com.landerex.database2.CuadranteSeeder;
import com.landerex.database2.DataFieldMigrator;
import com.landerex.database2.PatternDao;
import com.landerex.database2.RosterQueries;
import com.landerex.database2.SettingsSeeder;
import com.landerex.database2.ShiftChangeQueries;
import com.landerex.database2.ShiftTypeDao;
import com.landerex.cuadraturnos_free.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StorageHelper {
	public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"dd/MM/yyyy");
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final Date epochDate = new Date(0);
	public static final String CLASS_NAME = StorageHelper.class.getName();

	/**
	 * Exports, imports and screen captures all share this folder, so listStorageFiles returns all
	 * of them together.
	 */
	protected static final File storageDir = new File(
			Environment.getExternalStorageDirectory(), "CuadraTurnos");
	protected static final File dbFile = new File(storageDir,
			"MyDb.db");

	/**
	 * The result is truncated, not rounded: 10 dp at density 1.5 gives 15 px, but 1 dp at density
	 * 0.75 gives 0.
	 */
	public static int dpToPx(DisplayMetrics displayMetrics, int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, displayMetrics);

		return px;
	}

	/**
	 * Devuelve una fecha completa a partir de una fecha short. Si la fecha no
	 * se puede interpretar, devuelve la fecha epoch.
	 * 
	 * @param dateValue
	 *            Fecha en formato dd/MM/yyyy
	 * @return Fecha en formato yyyy-MM-dd HH:mm:ss
	 */
	public static final String toDateTime(String dateValue) {
		Date date;
		String datetime;
		try {
			// Parsing is lenient and ignores trailing text. "05/03/2014" gives "2014-03-05
			// 00:00:00", and "32/01/2014" rolls over to "2014-02-01 00:00:00".
			date = shortDateFormat.parse(dateValue);
			datetime = dateTimeFormat.format(date);
		} catch (ParseException pex) {
			// An unparseable value yields Date(0) formatted in the device time zone. That is
			// "1970-01-01 00:00:00" only in UTC.
			datetime = dateTimeFormat.format(epochDate);
		}
		return datetime;
	}

	/**
	 * Une una lista de campos en un string separados por "~'", omitiendo los
	 * campos vacíos (" ").
	 * 
	 * @param fieldNotas
	 *            Lista de notas a unir
	 * @return String con los campos unidos
	 */
	public static String join(ArrayList fieldNotas) {
		String result = "";

		for (int i = 0; i < fieldNotas.size(); i++) {
			String value = (String) fieldNotas.get(i);

			if (!value.equals(" ")) {
				if (result.equals(""))
					result = value;
				else
					result += "~'" + value;
			}
		}

		return result;
	}

	/**
	 * Upgrades the chosen file in place, one version step after another, then checks that every
	 * table listed in CuadranteDatabaseHelper.tablesColumns has all its columns. Any failure is
	 * turned into an AppException whose message depends on the exception type.
	 */
	private static void upgradeAndValidateDb(Context context, File importedDbFile)
			throws AppException {
		CuadranteDatabaseHelper.createDefaultCuadrante();

		SQLiteDatabase db = null;
		try {
			// Open database
			db = SQLiteDatabase.openDatabase(
					importedDbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);

			// Get database version to import
			int importedDbVersion = db.getVersion();
			
			// Access to database version
			
			int dbVersion = db.getVersion();
			
			// These are separate ifs, not else-ifs, and each one advances dbVersion. A file at
			// version 4 therefore passes through every step in a single call.
			if (dbVersion == 4) {
				PatternDao.normalizePatterns(context.getResources(), db);
				db.setVersion(5);
				dbVersion = 5;
			}
			
			if (dbVersion == 5) {
				// Create table calendar fields
				String sqlCreateCalendarField = "CREATE TABLE campo_calendario"
						+ " ("
						+ "\t_id INTEGER PRIMARY KEY AUTOINCREMENT, " //0
						+ "\tid_cuadrante INTEGER, " //1
						+ "\tnombre_campo TEXT, " //2
						+ "\ttipo_campo TEXT, " //3
						+ "\tlongitud_campo INTEGER, " //4
						+ "\tn_columnas INTEGER, " //5
						+ "\tvisible_trabajo INTEGER, " //6
						+ "\tvisible_libre INTEGER, " //7
						+ "\torden_trabajo INTEGER, " //8
						+ "\torden_libre INTEGER, " //9
						+ "\tes_borrable INTEGER);"; //10
				db.execSQL(sqlCreateCalendarField);
				
				// Creates table calendar data
				String sqlCreateCalendarData = "CREATE TABLE datos_campo_calendario"
						+ " ("
						+ "\tid_cuadrante INTEGER, "
						+ "\tdia DATE, "
						+ "\tnombre_campo TEXT, "
						+ "\tturno INTEGER, "
						+ "\tdato TEXT);";
				db.execSQL(sqlCreateCalendarData);
				
				// Creates table configuration
				String sqlCreateConfiguration = "CREATE TABLE configuracion"
						+ " ("
						+ "\tdia_inicio_semana TEXT, "
						+ "\tcolor_borde_dia_actual TEXT, "
						+ "\tpais TEXT, "
						+ "\tidioma TEXT, "
						+ "\tformato_horas_turno TEXT);";
				db.execSQL(sqlCreateConfiguration);
				
				// Update cuadrante table
				db.execSQL("ALTER TABLE cuadrante "
						+ "ADD activo INTEGER");
				
				// Update table cambio_dia adding turno column and empty ones
				db.execSQL("ALTER TABLE cambio_dia " +
						"ADD turno INTEGER");
				ShiftChangeQueries.clearTurno(db);
				
				// Update table datos_dia adding hef column
				db.execSQL("ALTER TABLE datos_dia " +
						"ADD hef TEXT");
				
				// Update table turno2 adding hef column and convert hef to time
				db.execSQL("ALTER TABLE turno2 " +
						"ADD hef TEXT");
				RosterQueries.convertOvertimeHours(context.getResources(), db);
				ShiftTypeDao.formatAllShiftTypes(context.getResources(), db);
				
				// Seed calendar fields
				CalendarFieldSeeder.seedCalendarFields(context.getResources(),
						db, CuadranteDatabaseHelper.cuadrante.getId());
				
				// Seed settings
				SettingsSeeder.seedSettings(context.getResources(), db);
				
				// Migrate data fields to the calendar data table
				DataFieldMigrator.migrateDataFields(context.getResources(), db,
						CuadranteDatabaseHelper.cuadrante.getId());
				
				// Drop cuadrante table
				db.execSQL("DROP TABLE cuadrante");
				
				// Create the new cuadrante table
				db.execSQL("CREATE TABLE cuadrante ("
						+ "\t_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "\tnombre TEXT, "
						+ "\tactivo INTEGER, "
						+ "\tcolor TEXT);");
				
				// Seed default values for cuadrante table
				CuadranteSeeder.seedCuadrante(context.getResources(), db);
				
				dbVersion = 6;
				db.setVersion(dbVersion);
			}
			// A file that arrives here from the 5 to 6 step already has
			// configuracion.formato_horas_turno and a fresh campo_calendario. Only files that were
			// opened at version 6 get those columns and that table rebuilt.
			if (dbVersion == 6) {
				// Update settings
				if(importedDbVersion == 6) {
					try {
						db.execSQL("ALTER TABLE configuracion "
							+ "ADD formato_horas_turno TEXT");
					} catch(SQLException e) {
						// SQLite reports an existing column with a message starting "duplicate
						// column name". Matching on that prefix lets the ALTER be rerun without
						// harm, while any other error is still rethrown.
						if (e.getMessage().startsWith("duplicate column name")) {
							// The column already exists
						} else {
							throw e;
						}
					}
					
					// Re-create calendar fields table
					try {
						db.execSQL("DROP TABLE campo_calendario");
					} catch(SQLException e) {
						if (e.getMessage().startsWith("no such table")) {
							// The calendar field table doesn't exist yet
						} else {
							throw e;
						}
					}
					
					// Create table calendar fields
					String sqlCreateCalendarField = "CREATE TABLE campo_calendario"
							+ " ("
							+ "\t_id INTEGER PRIMARY KEY AUTOINCREMENT, " //0
							+ "\tid_cuadrante INTEGER, " //1
							+ "\tnombre_campo TEXT, " //2
							+ "\ttipo_campo TEXT, " //3
							+ "\tlongitud_campo INTEGER, " //4
							+ "\tn_columnas INTEGER, " //5
							+ "\tvisible_trabajo INTEGER, " //6
							+ "\tvisible_libre INTEGER, " //7
							+ "\torden_trabajo INTEGER, " //8
							+ "\torden_libre INTEGER, " //9
							+ "\tes_borrable INTEGER);"; //10
					db.execSQL(sqlCreateCalendarField);
					
					// Seed calendar fields
					CalendarFieldSeeder.seedCalendarFields(context.getResources(),
							db, CuadranteDatabaseHelper.cuadrante.getId());
					
					// Add id_cuadrante to the calendar data table and rename
					// old field names
					try {
						db.execSQL("ALTER TABLE datos_campo_calendario" +
								" ADD id_cuadrante INTEGER");
						DataFieldMigrator.renameFieldNames(context.getResources(), db, CuadranteDatabaseHelper.cuadrante.getId());
					} catch (SQLException e) {
						if (e.getMessage().startsWith("duplicate column name")) {
							// The column already exists, only rename field names
							try {
								DataFieldMigrator.renameFieldNames(context.getResources(),
									db, CuadranteDatabaseHelper.cuadrante.getId());
							} catch (AppException ae) {
								// There are no old names to rename
							}
						} else {
							// Other SQL errors are ignored
						}
					} catch (AppException ae) {
						// Field names could not be renamed
					}
				} // end if import version 6
				// This runs for every file reaching version 6, including those just upgraded from
				// 5. It overwrites formato_horas_turno in all configuracion rows.
				ContentValues cv = new ContentValues();
				cv.put("formato_horas_turno", "HYM");
				db.update("configuracion", cv, null, null);
				dbVersion = 7;
				db.setVersion(dbVersion);
			} // end if version 6
			if (dbVersion == 7) {
				// Update datos_dia table adding id_cuadrante and turno columns
				// and apply default values
				
				try {
					db.execSQL("ALTER TABLE datos_dia " +
							"ADD id_cuadrante INTEGER");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
						// The column already exists
					} else {
						throw e;
					}
				}
				try {
					db.execSQL("ALTER TABLE datos_dia " +
						"ADD turno INTEGER");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
						// The column already exists
					} else {
						throw e;
					}
				}
				// The update has no WHERE clause, so every row gets cuadrante 1 and turno 1. This
				// includes rows in files where the columns already existed.
				ContentValues cv = new ContentValues();
				cv.put("id_cuadrante", 1);
				cv.put("turno", 1);
				db.update("datos_dia", cv, null, null);
				
				// Drop turno2 table
				try {
					db.execSQL("DROP TABLE turno2");
				} catch(SQLException e) {
					if (e.getMessage().startsWith("no such table")) {
						// The turno2 table doesn't exist
					} else {
						throw e;
					}
				}
				
				// Update table cambio_dia adding id_cuadrante, turno1 and turno2 columns and apply defaults
				try {
					db.execSQL("ALTER TABLE cambio_dia " +
						"ADD id_cuadrante INTEGER");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
					} else {
						throw e;
					}
				}
				try {
					db.execSQL("ALTER TABLE cambio_dia " +
						"ADD turno1 INTEGER");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
					} else {
						throw e;
					}
				}
				try {
					db.execSQL("ALTER TABLE cambio_dia " +
						"ADD turno2 INTEGER");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
					} else {
						throw e;
					}
				}
				cv = new ContentValues();
				cv.put("id_cuadrante", 1);
				cv.put("turno1", 1);
				cv.put("turno2", 1);
				db.update("cambio_dia", cv, null, null);
				
				// Notas dia notification id and properties
				try {
					db.execSQL("ALTER TABLE notas_dia " +
						"ADD id_notificacion INTEGER");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
					} else {
						throw e;
					}
				}
				try {
					db.execSQL("ALTER TABLE notas_dia " +
						"ADD fecha_notificacion TEXT");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
					} else {
						throw e;
					}
				}
				try {
					db.execSQL("ALTER TABLE notas_dia " +
						"ADD hora_notificacion TEXT");
				} catch (SQLException e) {
					if (e.getMessage().startsWith("duplicate column name")) {
					} else {
						throw e;
					}
				}
				cv = new ContentValues();
				// -1 is written into id_notificacion on every note row.
				cv.put("id_notificacion", -1);
				db.update("notas_dia", cv, null, null);
				
				// Add color column to cuadrante table if it doesn't exist
				try {
					db.execSQL("ALTER TABLE cuadrante ADD color TEXT");
				} catch (SQLException se) {
					if(se.getMessage().startsWith("duplicate column name")) {
						// The column already exists
					} else {
						throw(se);
					}
				}
				
				// Establish default cuadrante
				CuadranteDatabaseHelper.createDefaultCuadrante();

				// Set default color for cuadrantes
				cv = new ContentValues();
				cv.put("color", "#808080");
				db.update("cuadrante", cv, null, null);

				// Add id_cuadrante column to calendar field tables
				try {
					db.execSQL("ALTER TABLE campo_calendario" +
						" ADD id_cuadrante INTEGER");
				} catch (SQLException e) {
					if(e.getMessage().startsWith("duplicate column name")) {
						// If the column is already added, do nothing
					} else {
						throw(e);
					}
				}
				cv = new ContentValues();
				cv.put("id_cuadrante", 1);
				db.update("campo_calendario", cv, null, null);
				try {
					db.execSQL("ALTER TABLE datos_campo_calendario" +
						" ADD id_cuadrante INTEGER");
				} catch (SQLException e) {
					if(e.getMessage().startsWith("duplicate column name")) {
						// If the column is already added, do nothing
					} else {
						throw(e);
					}
				}
				cv = new ContentValues();
				cv.put("id_cuadrante", 1);
				db.update("datos_campo_calendario", cv, null, null);
					
				dbVersion = 8;
				db.setVersion(8);
			} // end if version 7
			
			// Version 8 needs no schema change of its own and falls through to the version 9 step.
			if (dbVersion == 8) {
				// Version 8 is upgraded in the same way as version 9
				dbVersion = 9;
			} // end if version 8
			
			if (dbVersion == 9) {
				// Only the stored version moves to 10, with no schema change. Files opened at a
				// version outside 4 to 9 skip every step and only go through the column check
				// below.
				db.setVersion(CuadranteDatabaseHelper.DATABASE_VERSION);
			}
			
			// Check database tables and fields
			for (Object key : CuadranteDatabaseHelper.tablesColumns.keySet()) {
				String tableName = key.toString();
				String[] tableColumns = (String[]) CuadranteDatabaseHelper.tablesColumns
						.get(tableName);

				// A null projection returns every column. getColumnIndexOrThrow then throws
				// IllegalArgumentException for any expected column that is missing, which is
				// reported as errorBaseDatosTipoNoCorrecto.
				Cursor cursor = db.query(true,  tableName, null, null, null,
						null, null, null, null);

				try {
					for (String column : tableColumns) {
						cursor.getColumnIndexOrThrow(column);
					}
				} finally {
					cursor.close();
				}
			}
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			throw new AppException(context.getString(R.string.errorBaseDatosTipoNoCorrecto), ex);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
			throw new AppException(context.getString(R.string.errorBaseDatosNoValida), ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(context.getString(R.string.errorCheckDbIsValidExeption), ex);
		} finally {
			if (db != null) db.close();
		}
	}

	public static boolean exportDb(Context context, String filename) {
		boolean result = false;
		if (isStorageMounted()) {
			File savingPath = storageDir;
			File appDbFile = context.getDatabasePath("cuadrante.db");
			File storageDbFile = new File(savingPath, filename);

			if (!savingPath.exists()) {
				savingPath.mkdirs();
			}

			try {
				// createNewFile returns false when the file exists, but FileOutputStream truncates
				// it anyway. An export with an existing name therefore replaces that file.
				storageDbFile.createNewFile();
				StorageHelper.copyFile(appDbFile, storageDbFile);
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}

	public static void importDb(Context context, String filename)
			throws AppException {
		if (!isStorageMounted()) {
			throw new AppException(context.getString(R.string.errorTarjetaSDNoDetectada));
		}
		
		File savingPath = storageDir;
		File appDbFile = context.getDatabasePath("cuadrante.db");
		File storageDbFile = new File(savingPath, filename);

		// A missing file is reported before the upgrade tries to open it.
		if (!storageDbFile.exists()) {
			throw new AppException(context.getString(R.string.errorFicheroNoExiste));
		}

        // The upgrade writes into the file on external storage itself. The chosen backup is
        // changed even if the copy below fails.
        try {
			upgradeAndValidateDb(context, storageDbFile);
		} catch(AppException ex) {
			throw new AppException(ex.getMessage(), ex);
		}

		try {
			appDbFile.createNewFile();
			// Replaces the app's own cuadrante.db with the upgraded file.
			StorageHelper.copyFile(storageDbFile, appDbFile);
		} catch (IOException e) {
			e.printStackTrace();
			throw new AppException(context.getString(R.string.errorAlImportarFichero));
		}
	}

	/**
	 * Copia archivo origen en destino
	 * 
	 * @param src
	 *            Archivo origen
	 * @param dst
	 *            Archivo destino
	 * @throws IOException
	 */
	private static void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = new FileOutputStream(dst).getChannel();
		try {
			// Both channels are closed in finally, even when the transfer throws.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}

	/**
	 * 
	 * Devuelve true si la tarjeta SD está montada y es accesible
	 */
	private static boolean isStorageMounted() {
		return (Environment.getExternalStorageState().equals("mounted"));
	}

	/**
	 * 
	 * Devuelve true si existe el Archivo de Almacenamiento filename
	 * 
	 * @param filename
	 *            Nombre del archivo
	 */
	public static boolean storageFileExists(String filename) {
		File file = new File(storageDir, filename);
		return (file.exists());
	}

	/**
	 * Captura la vista y la guarda en ficheros individuales. Los ficheros se
	 * llamaran con la fecha-hora actual.
	 * 
	 * @return true si la captura se guardó correctamente.
	 */
	public static boolean captureScreen(Context context, View v) {
		boolean result = false;
		
		if(!isStorageMounted()){
			Toast.makeText(context, context.getString(R.string.errorTarjetaSDNoDetectada), Toast.LENGTH_LONG).show();
		} else {
			CalendarDate actualDate = new CalendarDate(); 
			String fileName = CalendarDate.fileTimeFormat.format(actualDate.getTime()) + ".jpg";
			
			// Same folder as storageDir.
			File savingPath = new File(Environment.getExternalStorageDirectory(), "CuadraTurnos");
			File destFile = new File(savingPath, fileName);
	
			if(! savingPath.exists()) {
				savingPath.mkdirs();
			}
			
			// The root view is used so the capture covers the whole window, not just the given
			// view.
			v = v.getRootView();
			v.setDrawingCacheEnabled(true);
	
			// The bitmap is copied before the cache is disabled, because disabling it releases the
			// cache bitmap.
			Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
			
			// Disabling drawing cache for freeing memory.
			v.setDrawingCacheEnabled(false);
	
			try {
				FileOutputStream out = new FileOutputStream(destFile);
				// JPEG quality 90 on a 0 to 100 scale.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
				
				Toast.makeText(context, context.getString(R.string.captura_pantalla_ok) +
						context.getString(R.string.txtPath), Toast.LENGTH_LONG).show();
				
				result = true;
			} catch (FileNotFoundException fne) {
				fne.printStackTrace();
				Toast.makeText(context, context.getString(R.string.errorAlCapturarPantalla) , Toast.LENGTH_LONG).show();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				Toast.makeText(context, context.getString(R.string.errorAlCapturarPantalla) , Toast.LENGTH_LONG).show();
			}
		}
		
		return result;
	}

	/**
	 * Lista de ficheros del almacenamiento.
	 * 
	 * @return Lista con los archivos del almacenamiento
	 */
	public static File[] listStorageFiles() {
		File[] files = null;
		File baseDir = StorageHelper.storageDir;
		
		if (baseDir != null) {
			// listFiles returns null when the folder does not exist or cannot be read, so callers
			// must handle null.
			files = baseDir.listFiles();
		}
		return files;
	}

	/**
	 * Splits on single "~": "a~~b" gives [a, "", b]. A trailing "~" adds no empty element, so "a~"
	 * gives [a], and "" gives an empty list.
	 */
	public static ArrayList splitTilde(String tildeString) {
		ArrayList list = new ArrayList();
		int actualLength;

		while (tildeString.length() > 0) {
			actualLength = tildeString.length();
			if(tildeString.indexOf("~") != -1) {
				int tildeIndex = tildeString.indexOf("~");
				list.add(tildeString.substring(0, tildeIndex));
				tildeString = tildeString.substring(tildeIndex + 1, tildeString.length());
			} else {
				list.add(tildeString.substring(0, actualLength));
				tildeString = tildeString.substring(actualLength, tildeString.length());
			}
		}
		
		return list;
	}
	
	/**
	 * Splits on the two-character separator "~'": "~'b" gives ["", b], while "a~'" gives [a]. Each
	 * pass shortens the string, so the loop always ends.
	 */
	public static ArrayList splitQuoted(String noteString) {
		ArrayList list = new ArrayList();
		int actualLength;
		
		while (noteString.length() > 0) {
			actualLength = noteString.length();
			if (noteString.indexOf("~'") != -1) {
				int quotedIndex = noteString.indexOf("~'");
				list.add(noteString.substring(0, quotedIndex));
				noteString = noteString.substring(quotedIndex + 2,
						noteString.length());
			} else {
				list.add(noteString.substring(0, actualLength));
				noteString = noteString.substring(actualLength, noteString
						.length());
			}
		}
		
		return list;
	}

	/**
	 * Elimina un Fichero de Almacenamiento
	 * 
	 * @param filename
	 *            Nombre del archivo a borrar.
	 * @return boolean true si el archivo existía y se borró.
	 */
	public static boolean deleteStorageFile(String filename) {
		boolean result = false;
		File fileToDelete = new File(storageDir, filename);
		// Returns false both when the file is missing and when the delete fails.
		if(fileToDelete.exists()) {
			result = fileToDelete.delete();
		}
		return result;
	}
}
