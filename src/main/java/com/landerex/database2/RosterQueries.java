/*
 * Reads and writes the per-day rows of the datos_dia table, keyed by roster id (id_cuadrante), day
 * text (dia) and shift number (turno). Days reach SQL as text made by CalendarDate.dateTimeFormat
 * or passed in already in that form, and year-wide operations span 1 January to 31 December of the
 * year. insertRoster seeds a year of rows from resource arrays; the set methods then patch one day
 * by trying an update and inserting a row when none matched, and saveShifts writes edited entries
 * back inside one transaction. Several failures surface as AppException carrying a localized
 * message.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.cuadraturnos_free.R;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.DayAllowance;
import com.landerex.model.DutyEntry;

public final class RosterQueries
{
  /**
   * Spans the whole year: from CalendarDate(JANUARY, year) to CalendarDate(31, DECEMBER,
   * year). dia is compared as text, so BETWEEN only works because dateTimeFormat output sorts in
   * date order.
   */
  public static Cursor queryYear(SQLiteDatabase database, int rosterId, int year)
  {
    CalendarDate firstDay = new CalendarDate(CalendarDate.JANUARY, year);
    String from = CalendarDate.dateTimeFormat.format(firstDay.getTime());
    CalendarDate lastDay = new CalendarDate(31, CalendarDate.DECEMBER, year);
    // The returned cursor belongs to the caller, who must close it.
    return database.rawQuery("SELECT id_cuadrante, dia, cuadrante, modificador, indicativo_part1, indicativo_part2, compannero, meseta, vehiculo, es_cambio, hed, henf, hef, motivo, no_dieta, media_dieta, dieta, turno FROM datos_dia WHERE id_cuadrante='" + rosterId + "' AND dia BETWEEN '" + from + "' AND '" + CalendarDate.dateTimeFormat.format(lastDay.getTime()) + "' ORDER BY dia ASC ", null);
  }

  /**
   * Bounds are bound as parameters and must already be in dia text form; BETWEEN includes both
   * ends, and rows come back in ascending day order. The caller must close the returned cursor.
   */
  public static Cursor queryBetween(SQLiteDatabase database, int rosterId, String from, String to)
  {
    return database.rawQuery("SELECT id_cuadrante, dia, cuadrante, modificador, indicativo_part1, indicativo_part2, compannero, meseta, vehiculo, es_cambio, hed, henf, hef, motivo, no_dieta, media_dieta, dieta, turno FROM datos_dia WHERE id_cuadrante='" + rosterId + "' AND dia BETWEEN ? AND ? ORDER BY dia ASC ", new String[] { String.valueOf(from), String.valueOf(to) });
  }

  /**
   * Only the main shift row (turno=1) of the roster for that day is read; null is returned when no
   * such row exists, otherwise a DutyEntry is built from the first matching row.
   */
  public static DutyEntry getShift(Resources resources, SQLiteDatabase database, int rosterId, CalendarDate day)
  {
    DutyEntry entry = null;
    Cursor cursor = database.rawQuery("SELECT id_cuadrante, dia, cuadrante, modificador, indicativo_part1, indicativo_part2, compannero, meseta, vehiculo, es_cambio, hed, henf, hef, motivo, no_dieta, media_dieta, dieta, turno FROM datos_dia WHERE id_cuadrante = '" + rosterId + "' AND dia = '" + CalendarDate.dateTimeFormat.format(day.getTime()) + "' AND turno=1", null);
    if (cursor != null)
    {
      cursor.moveToFirst();
      if (!cursor.isAfterLast())
        entry = new DutyEntry(resources, cursor);
    }
    cursor.close();
    return entry;
  }

  // Rewrites decimal overtime values (e.g. "1.5") as hours and minutes text.
  public static void convertOvertimeHours(Resources resources, SQLiteDatabase database)
  {
    // Only rows where at least one of hed, henf or hef is non-null, non-empty and not '0' or '0.0'
    // are read. The constant "1 turno" column fills the turno column that DayAllowance is built
    // from, so every row is read as shift 1.
    Cursor cursor = database.rawQuery("SELECT _id, dia, hed, henf, hef, motivo, no_dieta, media_dieta, dieta, 1 turno FROM datos_dia  WHERE ((hed IS NOT NULL AND hed <> '' AND hed <> '0' AND hed <> '0.0') OR (henf IS NOT NULL AND henf <> '' AND henf <> '0' AND henf <> '0.0') OR (hef IS NOT NULL AND hef <> '' AND hef <> '0' AND hef <> '0.0'))ORDER BY dia ASC", null);
    if (cursor != null)
    {
      cursor.moveToFirst();
      while (!cursor.isAfterLast())
      {
        // The three hour fields come out of this object and are rewritten in place before being
        // stored.
        DayAllowance allowance = new DayAllowance(cursor);
        int hedHours = 0;
        int hedMinutes = 0;
        if (allowance.getHedHours() != null)
        {
          // A value with a dot is split into whole hours and a hundredths part; if parsing throws,
          // whatever was parsed before the failure is kept and the rest stays 0.
          if (allowance.getHedHours().indexOf(".") >= 0)
          {
            try
            {
              hedHours = Integer.valueOf(allowance.getHedHours().substring(0, allowance.getHedHours().indexOf(".")).trim()).intValue();
              String decimals = allowance.getHedHours().substring(allowance.getHedHours().indexOf(".") + 1, allowance.getHedHours().length()).trim();
              // The fraction is treated as hundredths of an hour, so one digit is padded to two:
              // "1.5" gives "50", and "1." gives "00".
              if (decimals.length() == 0)
                decimals = decimals + "00";
              else if (decimals.length() == 1)
                decimals = decimals + "0";
              hedMinutes = Integer.valueOf(decimals).intValue();
              // Hundredths become minutes by times 60 over 100, then any whole hour is carried:
              // "2.75" gives 75, then 75*60/100 = 45, so 2 hours 45 minutes.
              hedMinutes = hedMinutes * 60 / 100;
              hedHours += hedMinutes / 60;
              hedMinutes %= 60;
            }
            catch (Exception ignored)
            {
            }
          }
          else
          {
            // A value without a dot is whole hours only, so minutes are 0.
            hedHours = Integer.valueOf(allowance.getHedHours().trim()).intValue();
            hedMinutes = 0;
          }
          // The stored text is hours, the localized hour abbreviation, minutes and the localized
          // minute abbreviation, separated by spaces.
          allowance.setHedHours(Integer.toString(hedHours) + " " + resources.getString(R.string.horas_abr) + " " + Integer.toString(hedMinutes) + " " + resources.getString(R.string.minutos_abr));
        }
        // henf goes through the same hundredths-to-minutes conversion as hed.
        if (allowance.getHenfHours() != null)
        {
          int henfHours = 0;
          int henfMinutes = 0;
          if (allowance.getHenfHours().indexOf(".") >= 0)
          {
            try
            {
              henfHours = Integer.valueOf(allowance.getHenfHours().substring(0, allowance.getHenfHours().indexOf(".")).trim()).intValue();
              String decimals = allowance.getHenfHours().substring(allowance.getHenfHours().indexOf(".") + 1, allowance.getHenfHours().length()).trim();
              if (decimals.length() == 0)
                decimals = decimals + "00";
              else if (decimals.length() == 1)
                decimals = decimals + "0";
              henfMinutes = Integer.valueOf(decimals).intValue();
              henfMinutes = henfMinutes * 60 / 100;
              henfHours += henfMinutes / 60;
              henfMinutes %= 60;
            }
            catch (Exception ignored)
            {
            }
          }
          else
          {
            henfHours = Integer.valueOf(allowance.getHenfHours().trim()).intValue();
            henfMinutes = 0;
          }
          allowance.setHenfHours(Integer.toString(henfHours) + " " + resources.getString(R.string.horas_abr) + " " + Integer.toString(henfMinutes) + " " + resources.getString(R.string.minutos_abr));
        }
        // hef goes through the same hundredths-to-minutes conversion as hed.
        if (allowance.getHefHours() != null)
        {
          int hefHours = 0;
          int hefMinutes = 0;
          if (allowance.getHefHours().indexOf(".") >= 0)
          {
            try
            {
              hefHours = Integer.valueOf(allowance.getHefHours().substring(0, allowance.getHefHours().indexOf(".")).trim()).intValue();
              String decimals = allowance.getHefHours().substring(allowance.getHefHours().indexOf(".") + 1, allowance.getHefHours().length()).trim();
              if (decimals.length() == 0)
                decimals = decimals + "00";
              else if (decimals.length() == 1)
                decimals = decimals + "0";
              hefMinutes = Integer.valueOf(decimals).intValue();
              hefMinutes = hefMinutes * 60 / 100;
              hefHours += hefMinutes / 60;
              hefMinutes %= 60;
            }
            catch (Exception ignored)
            {
            }
          }
          else
          {
            hefHours = Integer.valueOf(allowance.getHefHours().trim()).intValue();
            hefMinutes = 0;
          }
          allowance.setHefHours(Integer.toString(hefHours) + " " + resources.getString(R.string.horas_abr) + " " + Integer.toString(hefMinutes) + " " + resources.getString(R.string.minutos_abr));
        }
        CalendarDate date = new CalendarDate();
        // Any exception in this block is swallowed, so a row that fails here is left as it was and
        // the loop continues with the next row.
        try
        {
          // The day must parse with dateTimeFormat; if it does not, the update below is never
          // reached for this row.
          date.setTime(CalendarDate.dateTimeFormat.parse(allowance.getDay()));
          String hed = allowance.getHedHours();
          String henf = allowance.getHenfHours();
          String hef = allowance.getHefHours();
          String reason = allowance.getReason();
          boolean noDiet = allowance.getNoDiet();
          boolean halfDiet = allowance.getMediaDiet();
          boolean diet = allowance.getDiet();
          ContentValues values = new ContentValues();
          values.put("hed", hed);
          values.put("henf", henf);
          values.put("hef", hef);
          values.put("motivo", reason);
          // Each boolean flag is stored as the helper's true or false value.
          if (noDiet)
            values.put("no_dieta", CuadranteDatabaseHelper.trueValue);
          else
            values.put("no_dieta", CuadranteDatabaseHelper.falseValue);
          if (halfDiet)
            values.put("media_dieta", CuadranteDatabaseHelper.trueValue);
          else
            values.put("media_dieta", CuadranteDatabaseHelper.falseValue);
          if (diet)
            values.put("dieta", CuadranteDatabaseHelper.trueValue);
          else
            values.put("dieta", CuadranteDatabaseHelper.falseValue);
          // The update matches the row that was read, by its _id.
          if (database.update("datos_dia", values, "_id=?", new String[] { cursor.getString(cursor.getColumnIndexOrThrow("_id")) }) == -1)
            throw new AppException(resources.getString(R.string.errorModificarHorasExtra));
        }
        catch (Exception ignored)
        {
        }
        // The cursor advances whether or not the row was updated.
        cursor.moveToNext();
      }
    }
    cursor.close();
  }

  /**
   * Deletes the roster's rows for the whole year. SQLException is rethrown as
   * AppException.
   */
  public static void deleteYear(Resources resources, SQLiteDatabase database, int rosterId, int year)
    throws AppException
  {
    CalendarDate firstDay = new CalendarDate(1, CalendarDate.JANUARY, year);
    CalendarDate lastDay = new CalendarDate(31, CalendarDate.DECEMBER, year);
    // Both the 1 January and 31 December day strings are included by BETWEEN.
    String sql = "DELETE FROM datos_dia WHERE id_cuadrante='" + rosterId + "' AND dia BETWEEN '" + CalendarDate.dateTimeFormat.format(firstDay.getTime()) + "' AND '" + CalendarDate.dateTimeFormat.format(lastDay.getTime()) + "'";
    try
    {
      database.execSQL(sql);
      return;
    }
    catch (SQLException e)
    {
      throw new AppException(resources.getString(R.string.errorBorrarCuadrante), e);
    }
  }

  /**
   * Upserts the roster's row for one day and shift with a modifier and a change flag. Any
   * throwable raised inside, the AppException included, is passed on unchanged through
   * rethrowUnchecked.
   */
  public static void setShiftChange(Resources resources, SQLiteDatabase database, int rosterId, CalendarDate day, int shift, String modifier, int isChange)
    throws AppException
  {
    try
    {
      // A null modifier is stored as an empty string.
      String modifierValue = modifier == null ? "" : modifier;
      ContentValues values = new ContentValues();
      values.put("modificador", modifierValue);
      values.put("es_cambio", isChange);
      values.put("turno", shift);
      // The match is on roster, formatted day and the given shift, so each shift of a day is its
      // own row.
      int updated = database.update("datos_dia", values, "id_cuadrante='" + rosterId + "' AND dia='" + CalendarDate.dateTimeFormat.format(day.getTime()) + "' AND turno=" + shift, null);
      // When no row matched, the same values plus the key columns are inserted, turning the update
      // into an upsert; the error is raised only when update reports -1.
      if (updated <= 0)
      {
        values.put("id_cuadrante", rosterId);
        values.put("dia", CalendarDate.dateTimeFormat.format(day.getTime()));
        values.put("turno", shift);
        database.insert("datos_dia", null, values);
        if (updated == -1)
          throw new AppException(resources.getString(R.string.errorAlRealizarCambio));
      }
    }
    catch (Throwable thrown)
    {
      // rethrowUnchecked never returns; the throw in front of it lets the compiler see that this
      // catch block cannot complete normally.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Sets the day type of a roster's main shift row (turno=1) and does nothing when day is null. A
   * null dayType is treated as an empty string.
   */
  public static void setDayType(Resources resources, SQLiteDatabase database, int rosterId, CalendarDate day, String dayType)
    throws AppException
  {
    ContentValues values = new ContentValues();
    if (day != null)
    {
      if (dayType == null)
        dayType = "";
      // The day type's es_trabajado flag decides whether the duty fields survive; a type with no
      // row in tipo_dia counts as not worked.
      Cursor cursor = database.rawQuery("SELECT es_trabajado FROM tipo_dia WHERE id_tipo_dia = ?", new String[] { dayType });
      boolean isWorked = cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("es_trabajado")) == CuadranteDatabaseHelper.trueValue;
      cursor.close();
      // For a non-worked type the indicative, companion, meseta and vehicle columns are cleared.
      if (!isWorked)
      {
        values.put("indicativo_part1", "");
        values.put("indicativo_part2", "");
        values.put("compannero", "");
        values.put("meseta", "");
        values.put("vehiculo", "");
      }
      // The localized T and L types replace the base cuadrante value and clear the modifier; any
      // other type is kept as a modifier over the base value.
      if ((!dayType.equals(resources.getString(R.string.T_cuadrante))) && (!dayType.equals(resources.getString(R.string.L_cuadrante))))
      {
        values.put("modificador", dayType);
      }
      else
      {
        values.put("cuadrante", dayType);
        values.put("modificador", "");
      }
      // Upsert on turno=1: if no row matched, a row is inserted with the same values plus roster,
      // day and shift.
      int updated = database.update("datos_dia", values, "id_cuadrante='" + rosterId + "' AND dia='" + CalendarDate.dateTimeFormat.format(day.getTime()) + "' AND turno=1", null);
      if (updated <= 0)
      {
        values.put("id_cuadrante", rosterId);
        values.put("dia", CalendarDate.dateTimeFormat.format(day.getTime()));
        values.put("turno", 1);
        database.insert("datos_dia", null, values);
        if (updated == -1)
          throw new AppException(resources.getString(R.string.errorCambiarTipoDia));
      }
    }
  }

  /**
   * Seeds a year of rows for a roster from resource arrays inside one transaction and then marks
   * its holidays. Any exception rolls the whole seed back and is rethrown as AppException.
   */
  public static void insertRoster(Resources resources, SQLiteDatabase database, int rosterId, String rosterName)
    throws AppException
  {
    int index = 0;
    // The last four characters of rosterName must be the year digits, or this throws before the
    // transaction starts.
    int year = Integer.valueOf(rosterName.substring(rosterName.length() - 4)).intValue();
    // The array named arrays_ plus rosterName lists three further array names in order: day types,
    // worked holidays and free holidays.
    String[] arrayNames = resources.getStringArray(resources.getIdentifier("arrays_" + rosterName, "array", "com.landerex.cuadraturnos_free"));
    String[] dayTypes = resources.getStringArray(resources.getIdentifier(arrayNames[0], "array", "com.landerex.cuadraturnos_free"));
    String[] workedHolidays = resources.getStringArray(resources.getIdentifier(arrayNames[1], "array", "com.landerex.cuadraturnos_free"));
    String[] freeHolidays = resources.getStringArray(resources.getIdentifier(arrayNames[2], "array", "com.landerex.cuadraturnos_free"));
    ContentValues values = new ContentValues();
    CalendarDate date = new CalendarDate(1, CalendarDate.JANUARY, year);
    database.beginTransaction();
    try
    {
      // One row is inserted per day-type entry starting on 1 January, so the length of dayTypes
      // decides how many days are seeded. values is reused and every key is put again on each
      // pass.
      for (; index < dayTypes.length; index++)
      {
        values.put("id_cuadrante", rosterId);
        values.put("dia", CalendarDate.dateTimeFormat.format(date.getTime()));
        // The codes "T" and "L" become the localized roster strings; any other code is stored
        // verbatim.
        if (dayTypes[index].equals("T"))
          values.put("cuadrante", resources.getString(R.string.T_cuadrante));
        else if (dayTypes[index].equals("L"))
          values.put("cuadrante", resources.getString(R.string.L_cuadrante));
        else
          values.put("cuadrante", dayTypes[index]);
        values.put("turno", 1);
        database.insert("datos_dia", null, values);
        // The date moves forward one day for each entry.
        date.add(CalendarDate.DATE, 1);
      }
      // Holiday marks are applied inside the same transaction, so they roll back with the inserts.
      markLeaveDays(resources, database, "datos_dia", workedHolidays, freeHolidays);
      database.setTransactionSuccessful();
      return;
    }
    catch (Exception e)
    {
      // Without setTransactionSuccessful having run, endTransaction in the finally block rolls
      // back every insert and update made here.
      throw new AppException(resources.getString(R.string.errorInsertarCuadrante), e);
    }
    finally
    {
      database.endTransaction();
    }
  }

  /**
   * Same upsert as setShiftChange, but the day arrives as a dia string already in stored form and
   * is bound as a parameter; exceptions are not wrapped.
   */
  public static void setShiftChangeOnDate(Resources resources, SQLiteDatabase database, int rosterId, String day, int shift, String modifier, int isChange)
    throws AppException
  {
    String modifierValue = modifier == null ? "" : modifier;
    ContentValues values = new ContentValues();
    values.put("modificador", modifierValue);
    values.put("es_cambio", isChange);
    values.put("turno", shift);
    int updated = database.update("datos_dia", values, "id_cuadrante='" + rosterId + "' AND dia=? AND turno=" + shift, new String[] { String.valueOf(day) });
    if (updated <= 0)
    {
      values.put("id_cuadrante", rosterId);
      values.put("dia", day);
      values.put("turno", shift);
      database.insert("datos_dia", null, values);
      if (updated == -1)
        throw new AppException(resources.getString(R.string.errorAlRealizarCambio));
    }
  }

  /**
   * Removes the roster's rows whose day lies in the inclusive range; the bounds must be in dia
   * text form. An SQLException becomes AppException.
   */
  public static void deleteBetween(Resources resources, SQLiteDatabase database, int rosterId, String from, String to)
    throws AppException
  {
    String sql = "DELETE FROM datos_dia WHERE id_cuadrante='" + rosterId + "' AND dia BETWEEN ? AND ?";
    try
    {
      database.execSQL(sql, new Object[] { String.valueOf(from), String.valueOf(to) });
      return;
    }
    catch (SQLException e)
    {
      throw new AppException(resources.getString(R.string.errorBorrarCuadrante), e);
    }
  }

  /**
   * Overrides the modifier of turno=1 rows on holiday dates, matched by day only, using
   * StorageHelper.toDateTime to bring each holiday string into dia form. Worked holidays get the
   * TF value and free holidays the LF value; a null array is skipped.
   */
  private static void markLeaveDays(Resources resources, SQLiteDatabase database, String table, String[] workedHolidays, String[] freeHolidays)
  {
    int index = 0;
    ContentValues values = new ContentValues();
    if (workedHolidays != null)
      for (int i = 0; i < workedHolidays.length; i++)
      {
        values.put("modificador", resources.getString(R.string.TF_cuadrante));
        database.update(table, values, "dia='" + StorageHelper.toDateTime(workedHolidays[i]) + "' AND turno=1", null);
      }
    if (freeHolidays != null)
    {
      // Free holidays are applied after worked ones, so a date in both lists ends with the LF
      // value.
      for (; index < freeHolidays.length; index++)
      {
        values.put("modificador", resources.getString(R.string.LF_cuadrante));
        database.update(table, values, "dia='" + StorageHelper.toDateTime(freeHolidays[index]) + "' AND turno=1", null);
      }
    }
  }

  /**
   * Writes every entry's duty, overtime, reason, change and allowance fields back inside one
   * transaction. Any exception rolls all of them back and is rethrown as AppException.
   */
  public static void saveShifts(Resources resources, SQLiteDatabase database, DutyEntry[] entries)
    throws AppException
  {
    // values is reused for each entry; every column is put on each pass, so no value carries over
    // from the previous entry.
    ContentValues values = new ContentValues();
    database.beginTransaction();
    try
    {
      for (int i = 0; i < entries.length; i++)
      {
        DutyEntry entry = entries[i];
        values.put("indicativo_part1", entry.getIndicativePart1());
        values.put("indicativo_part2", entry.getIndicativePart2());
        values.put("compannero", entry.getCompanion());
        values.put("meseta", entry.getMeseta());
        values.put("vehiculo", entry.getVehicle());
        values.put("hed", entry.getHed());
        values.put("henf", entry.getHenf());
        values.put("hef", entry.getHef());
        values.put("motivo", entry.getReason());
        if (entry.getChange())
          values.put("es_cambio", CuadranteDatabaseHelper.trueValue);
        else if (!entry.getChange())
          values.put("es_cambio", CuadranteDatabaseHelper.falseValue);
        if (entry.getNoDiet())
          values.put("no_dieta", CuadranteDatabaseHelper.trueValue);
        else
          values.put("no_dieta", CuadranteDatabaseHelper.falseValue);
        if (entry.getMediaDiet())
          values.put("media_dieta", CuadranteDatabaseHelper.trueValue);
        else
          values.put("media_dieta", CuadranteDatabaseHelper.falseValue);
        if (entry.getDiet())
          values.put("dieta", CuadranteDatabaseHelper.trueValue);
        else
          values.put("dieta", CuadranteDatabaseHelper.falseValue);
        // Only existing rows are changed, matched by the entry's id as roster id, its day and its
        // shift; an entry without a row is not created.
        database.update("datos_dia", values, "id_cuadrante='" + entry.getId() + "' AND dia='" + entry.getDay() + "' AND turno=" + entry.getShift(), null);
      }
      database.setTransactionSuccessful();
      return;
    }
    catch (Exception e)
    {
      throw new AppException(resources.getString(R.string.errorModificarCuadrante), e);
    }
    finally
    {
      database.endTransaction();
    }
  }

  /**
   * Replaces oldName with newName wherever it appears as the base value (cuadrante) or as a
   * modifier. A year of -1 applies to all years; otherwise only days from 1 January to 31 December
   * of that year change.
   */
  public static void renameDayType(SQLiteDatabase database, String oldName, String newName, int year)
  {
    ContentValues rosterValues = new ContentValues();
    rosterValues.put("cuadrante", newName);
    String rosterWhere = "cuadrante=?";
    if (year != -1)
    {
      CalendarDate firstDay = new CalendarDate(1, CalendarDate.JANUARY, year);
      String from = CalendarDate.dateTimeFormat.format(firstDay.getTime());
      CalendarDate lastDay = new CalendarDate(31, CalendarDate.DECEMBER, year);
      String to = CalendarDate.dateTimeFormat.format(lastDay.getTime());
      rosterWhere = rosterWhere + " AND dia BETWEEN '" + from + "' AND '" + to + "'";
    }
    // The two columns are updated separately with no transaction, so the modifier update runs even
    // if the first matched nothing.
    database.update("datos_dia", rosterValues, rosterWhere, new String[] { String.valueOf(oldName) });
    ContentValues modifierValues = new ContentValues();
    modifierValues.put("modificador", newName);
    String modifierWhere = "modificador=?";
    if (year != -1)
    {
      CalendarDate firstDay = new CalendarDate(1, CalendarDate.JANUARY, year);
      String from = CalendarDate.dateTimeFormat.format(firstDay.getTime());
      CalendarDate lastDay = new CalendarDate(31, CalendarDate.DECEMBER, year);
      String to = CalendarDate.dateTimeFormat.format(lastDay.getTime());
      modifierWhere = modifierWhere + " AND dia BETWEEN '" + from + "' AND '" + to + "'";
    }
    database.update("datos_dia", modifierValues, modifierWhere, new String[] { String.valueOf(oldName) });
  }

  /**
   * Returns true when any row uses name as its base value or as a modifier, limited to the given
   * year unless year is -1.
   */
  public static boolean hasShiftsFor(SQLiteDatabase database, String name, int year)
  {
    String query = "SELECT dia FROM datos_dia WHERE (cuadrante = ? OR modificador = ?) ";
    if (year != -1)
    {
      CalendarDate firstDay = new CalendarDate(1, CalendarDate.JANUARY, year);
      String from = CalendarDate.dateTimeFormat.format(firstDay.getTime());
      CalendarDate lastDay = new CalendarDate(31, CalendarDate.DECEMBER, year);
      String to = CalendarDate.dateTimeFormat.format(lastDay.getTime());
      query = query + "AND dia BETWEEN '" + from + "' AND '" + to + "' ";
    }
    Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(name), String.valueOf(name) });
    boolean found = cursor != null && cursor.getCount() > 0;
    cursor.close();
    return found;
  }

  /**
   * Deletes only the roster's main shift row (turno=1) for the day and does nothing when day is
   * null.
   */
  public static void deleteShift(Resources resources, SQLiteDatabase database, int rosterId, CalendarDate day)
    throws AppException
  {
    if (day != null && database.delete("datos_dia", "id_cuadrante='" + rosterId + "' AND dia='" + CalendarDate.dateTimeFormat.format(day.getTime()) + "' AND turno=1", null) == -1)
      throw new AppException(resources.getString(R.string.errorBorrarDatos));
  }

  // Rethrows any exception, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The cast to the type variable is erased and so unchecked, which lets the original throwable,
    // checked or not, be thrown as it is without being declared.
    throw (T) thrown;
  }
}
