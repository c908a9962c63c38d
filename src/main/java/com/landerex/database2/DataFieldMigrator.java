/*
 * Converts older per-day data into per-field calendar data for one roster, and renames legacy
 * field names to the keys the calendar fields use. migrateDataFields walks every datos_dia row and
 * loads it into a DutyEntry. For each filled value it builds a CellValue, which insertDataField
 * writes to datos_campo_calendario. insertDataField checks that the day string parses with
 * CalendarDate.dateTimeFormat before inserting, and reports failure as AppException.
 * renameFieldNames runs a fixed series of updates and passes any AppException back to its caller
 * through rethrow.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.calendar.CalendarDate;
import com.landerex.model.CellValue;
import com.landerex.model.DutyEntry;
import com.landerex.errors.AppException;
import com.landerex.cuadraturnos_free.R;

import java.text.ParseException;

/**
 * DataFieldMigrator - Moves day data (datos_dia) into calendar field data (datos_campo_calendario)
 */
public final class DataFieldMigrator
{

    /**
     * Copies each datos_dia row into datos_campo_calendario for roster cuadranteId. It adds one row for
     * each non-empty value among indicativo_part2, compannero, meseta and vehiculo;
     * indicativo_part1 is read but not copied. Everything runs in one transaction, so a failed
     * insert or an unparseable day rolls back the whole migration without reporting it.
     */
    public static void migrateDataFields(Resources resources, SQLiteDatabase db, int cuadranteId)
    {
        // Reads every row of datos_dia with no roster filter; each row is copied under the given
        // cuadranteId.
        Cursor dayData = db
                .rawQuery(
                        "SELECT dia,indicativo_part1,indicativo_part2,compannero,meseta,vehiculo FROM datos_dia",
                        null);
        // One DutyEntry is reused for every row; each pass sets all six values, so nothing carries
        // over from the previous day.
        DutyEntry oldEntry = new DutyEntry();
        if (dayData != null)
        {
            // With an empty result the cursor is now after the last row, so the loop does not run
            // and an empty transaction is committed.
            dayData.moveToFirst();
            db.beginTransaction();
            try
            {
                while (!dayData.isAfterLast())
                {
                    oldEntry.setDay(dayData.getString(dayData.getColumnIndexOrThrow("dia")));
                    oldEntry.setIndicativePart1(dayData.getString(dayData
                            .getColumnIndexOrThrow("indicativo_part1")));
                    oldEntry.setIndicativePart2(dayData.getString(dayData
                            .getColumnIndexOrThrow("indicativo_part2")));
                    oldEntry.setCompanion(dayData.getString(dayData
                            .getColumnIndexOrThrow("compannero")));
                    oldEntry.setMeseta(dayData
                            .getString(dayData.getColumnIndexOrThrow("meseta")));
                    oldEntry.setVehicle(dayData
                            .getString(dayData.getColumnIndexOrThrow("vehiculo")));

                    // A new CellValue per day carries the day and the default shift; the same
                    // object is reused for up to four inserts, with only the field name and data
                    // changed between them.
                    CellValue newValues = new CellValue();
                    newValues.setDay(oldEntry.getDay());
                    newValues.setDefaultShift();

                    // Null and empty strings are both skipped. Example: indicativo_part2 "A1",
                    // compannero null, meseta "" and vehiculo "" produce one row, indicativo = A1.
                    if ((oldEntry.getIndicativePart2() != null) && (!oldEntry.getIndicativePart2().equals(""))) {
                        // Stored under indicativo, the same key CalendarFieldSeeder gives its
                        // first field, so the migrated value lines up with that field.
                        newValues.setFieldName("indicativo");
                        newValues.setData(oldEntry.getIndicativePart2());

                        insertDataField(resources, db, cuadranteId, newValues);
                    }

                    if ((oldEntry.getCompanion() != null) && (!oldEntry.getCompanion().equals(""))) {
                        newValues.setFieldName("companero");
                        newValues.setData(oldEntry.getCompanion());

                        insertDataField(resources, db, cuadranteId, newValues);
                    }

                    if ((oldEntry.getMeseta() != null) && (!oldEntry.getMeseta().equals(""))) {
                        newValues.setFieldName("meseta");
                        newValues.setData(oldEntry.getMeseta());

                        insertDataField(resources, db, cuadranteId, newValues);
                    }

                    if ((oldEntry.getVehicle() != null) && (!oldEntry.getVehicle().equals(""))) {
                        newValues.setFieldName("vehiculo");
                        newValues.setData(oldEntry.getVehicle());

                        insertDataField(resources, db, cuadranteId, newValues);
                    }
                    // Advances only after all four checks; an exception from insertDataField
                    // leaves the loop at once.
                    dayData.moveToNext();
                }
                db.setTransactionSuccessful();
            } catch (Exception e)
            {
            } finally
            {
                db.endTransaction();
            }
        }
        dayData.close();
    }

    /**
     * Writes one datos_campo_calendario row from newValue for roster cuadranteId. A day string
     * that CalendarDate.dateTimeFormat cannot parse and an insert that returns -1 both end in the
     * same AppException message.
     */
    public static void insertDataField(Resources resources, SQLiteDatabase db, int cuadranteId, CellValue newValue) throws AppException
    {
        ContentValues vals = new ContentValues();
        try
        {
            // The parsed Date is discarded and the original string is stored, so this call only
            // rejects a malformed day before anything is inserted.
            CalendarDate.dateTimeFormat.parse(newValue.getDay()); // Just ensuring format
            vals.put("id_cuadrante", cuadranteId);
            vals.put("dia", newValue.getDay());
            vals.put("nombre_campo", newValue.getFieldName());
            // When called from migrateDataFields, turno holds the shift set by setDefaultShift.
            vals.put("turno", newValue.getShift());
            vals.put("dato", newValue.getData());
            long result = db.insert("datos_campo_calendario", null, vals);
            if (result == -1)
                throw new AppException(resources.getString(R.string.errorAlInsertarDato));
        } catch (ParseException e)
        {
            throw new AppException(resources.getString(R.string.errorAlInsertarDato));
        }
    }

    /**
     * Renames the old display names in roster cuadranteId's data to the keys CalendarFieldSeeder uses.
     * Each update stands alone with no transaction, so a failure leaves the earlier renames
     * applied. Rows that already use the keys are left untouched.
     */
    public static void renameFieldNames(Resources resources, SQLiteDatabase db, int cuadranteId) throws AppException
    {
        // update returns the number of rows changed, 0 when no row carries the old name, so a
        // legacy name that is absent passes the check.
        try
        {
            // Indicativo
            ContentValues vals = new ContentValues();
            vals.put("nombre_campo", "indicativo");
            long result = db.update("datos_campo_calendario", vals,
                    "id_cuadrante = '" + cuadranteId
                            + "' AND nombre_campo = 'Indicativo'",
                    null);
            if (result == -1)
                throw new AppException(
                        resources.getString(R.string.errorAlModificarCampo));

            // Compañero
            vals = new ContentValues();
            vals.put("nombre_campo", "companero");
            result = db.update("datos_campo_calendario", vals,
                    "id_cuadrante = '" + cuadranteId
                            + "' AND nombre_campo = 'Compañero'",
                    null);
            if (result == -1)
                throw new AppException(
                        resources.getString(R.string.errorAlModificarCampo));

            // Meseta
            vals = new ContentValues();
            vals.put("nombre_campo", "meseta");
            result = db.update("datos_campo_calendario", vals,
                    "id_cuadrante = '" + cuadranteId
                            + "' AND nombre_campo = 'Meseta'",
                    null);
            if (result == -1)
                throw new AppException(
                        resources.getString(R.string.errorAlModificarCampo));

            // Descanso
            vals = new ContentValues();
            // Both Meseta and Descanso map to the single key meseta, so data stored under either
            // old name ends up in one field.
            vals.put("nombre_campo", "meseta");
            result = db.update("datos_campo_calendario", vals,
                    "id_cuadrante = '" + cuadranteId
                            + "' AND nombre_campo = 'Descanso'",
                    null);
            if (result == -1)
                throw new AppException(
                        resources.getString(R.string.errorAlModificarCampo));

            // Vehiculo
            vals = new ContentValues();
            vals.put("nombre_campo", "vehiculo");
            result = db.update("datos_campo_calendario", vals,
                    "id_cuadrante = '" + cuadranteId
                            + "' AND nombre_campo = 'Vehiculo'",
                    null);
            if (result == -1)
                throw new AppException(
                        resources.getString(R.string.errorAlModificarCampo));

            // Starphone
            vals = new ContentValues();
            vals.put("nombre_campo", "starphone");
            result = db.update("datos_campo_calendario", vals,
                    "id_cuadrante = '" + cuadranteId
                            + "' AND nombre_campo = 'Starphone'",
                    null);
            if (result == -1)
                throw new AppException(
                        resources.getString(R.string.errorAlModificarCampo));

            // Horas extra
            vals = new ContentValues();
            // Old names containing a space or accent, such as Horas extra and Compañero, must
            // match the stored text exactly.
            vals.put("nombre_campo", "horasExtra");
            result = db.update("datos_campo_calendario", vals,
                    "id_cuadrante = '" + cuadranteId
                            + "' AND nombre_campo = 'Horas extra'",
                    null);
            if (result == -1)
                throw new AppException(
                        resources.getString(R.string.errorAlModificarCampo));
        } catch (AppException e)
        {
            // Rethrows the checked AppException unchanged; the
            // caller receives the original exception.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased at run time, so thrown leaves as itself; the
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler treats
        // the branch as ending.
        throw (T) thrown;
    }

}
