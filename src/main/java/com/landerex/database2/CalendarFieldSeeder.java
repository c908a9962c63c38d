/*
 * Builds the default calendar-field definitions for one roster and writes them to
 * campo_calendario. seedCalendarFields first reads the selected colectivo row to learn which field
 * groups should show on work days. It then fills six ColumnDef objects with fixed names, types,
 * lengths and display orders 1 to 6. Each one goes to insertCalendarField inside a single
 * transaction. insertCalendarField turns a ColumnDef into a ContentValues row and signals failure
 * with AppException, which seedCalendarFields catches.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.CollectiveGroup;
import com.landerex.model.ColumnDef;
import com.landerex.cuadraturnos_free.R;

/**
 * CalendarFieldSeeder - Default calendar fields seeding (campo_calendario table)
 */
public final class CalendarFieldSeeder
{

    /**
     * Inserts the six default calendar fields of roster cuadranteId. PM fields and horasExtra are shown
     * on work days only when the selected collective enables them. All six inserts share one
     * transaction, so if one fails none are kept, and the caller is not told.
     */
    public static void seedCalendarFields(Resources resources, SQLiteDatabase db, int cuadranteId)
    {

        // Only rows whose seleccionado equals the helper's trueValue string match, and if several
        // match only the first one is read.
        Cursor cursor = db.rawQuery(
                "SELECT _id, colectivo, seleccionado, campos_PM, campos_generales, campos_notas FROM colectivo"
                        + " WHERE seleccionado='" + CuadranteDatabaseHelper.trueValue + "'", null);

        // Holds the flags used below; when no collective is selected, this no-argument instance
        // supplies pmFields and generalFields.
        CollectiveGroup defaultCollective = new CollectiveGroup();
        // An Android cursor with no rows already reports isAfterLast as true, so this branch runs
        // only when at least one collective is selected.
        if ((cursor != null) && (!cursor.isAfterLast()))
        {
            // A fresh cursor sits before the first row, so it must be moved before CollectiveGroup
            // reads from it.
            cursor.moveToFirst();

            defaultCollective = new CollectiveGroup(cursor);
        }
        // Closed here because only defaultCollective is needed from this point on.
        cursor.close();

        // Four of the five PM fields follow the collective's pmFields flag for work-day visibility
        // (starphone does not), and horasExtra follows generalFields.
        ColumnDef pmField1 = new ColumnDef();
        ColumnDef pmField2 = new ColumnDef();
        ColumnDef pmField3 = new ColumnDef();
        ColumnDef pmField4 = new ColumnDef();
        ColumnDef pmField5 = new ColumnDef();
        ColumnDef generalField1 = new ColumnDef();

        pmField1.setCuadranteId(cuadranteId);
        pmField1.setFieldName("indicativo");
        pmField1.setFieldType("TEXT");
        pmField1.setFieldType("TEXT");
        pmField1.setLength(10);
        pmField1.setColumns(1);
        // Work-day visibility starts false and is switched on only when the selected collective
        // has pmFields; free-day visibility stays false for this group.
        pmField1.setVisibleWork(false);
        if (defaultCollective.pmFields)
            pmField1.setVisibleWork(true);
        pmField1.setVisibleFree(false);
        pmField1.setOrderWork(1);
        pmField1.setOrderFree(1);
        // indicativo and horasExtra are the two fields marked not deletable; the other four are
        // marked deletable.
        pmField1.setDeletable(false);

        pmField1.setCuadranteId(cuadranteId);
        pmField2.setFieldName("companero");
        pmField2.setFieldType("TEXT");
        pmField2.setLength(20);
        pmField2.setColumns(1);
        pmField2.setVisibleWork(false);
        if (defaultCollective.pmFields)
            pmField2.setVisibleWork(true);
        pmField2.setVisibleFree(false);
        pmField2.setOrderWork(2);
        pmField2.setOrderFree(2);
        pmField2.setDeletable(true);

        pmField1.setCuadranteId(cuadranteId);
        pmField3.setFieldName("meseta");
        pmField3.setFieldType("TIME");
        generalField1.setLength(0);
        pmField3.setColumns(1);
        pmField3.setVisibleWork(false);
        if (defaultCollective.pmFields)
            pmField3.setVisibleWork(true);
        pmField3.setVisibleFree(false);
        pmField3.setOrderWork(3);
        pmField3.setOrderFree(3);
        pmField3.setDeletable(true);

        pmField1.setCuadranteId(cuadranteId);
        pmField4.setFieldName("vehiculo");
        pmField4.setFieldType("TEXT");
        pmField4.setColumns(1);
        pmField4.setLength(10);
        pmField4.setVisibleWork(false);
        if (defaultCollective.pmFields)
            pmField4.setVisibleWork(true);
        pmField4.setVisibleFree(false);
        pmField4.setOrderWork(4);
        pmField4.setOrderFree(4);
        pmField4.setDeletable(true);

        pmField1.setCuadranteId(cuadranteId);
        // starphone has no pmFields check, so it is hidden on both work and free days whatever
        // collective is selected.
        pmField5.setFieldName("starphone");
        pmField5.setFieldType("TEXT");
        pmField5.setLength(10);
        pmField5.setColumns(1);
        pmField5.setVisibleWork(false);
        pmField5.setVisibleFree(false);
        pmField5.setOrderWork(5);
        pmField5.setOrderFree(5);
        pmField5.setDeletable(true);

        pmField1.setCuadranteId(cuadranteId);
        generalField1.setFieldName("horasExtra");
        // horasExtra spans two columns and, unlike the PM fields, is always visible on free days;
        // only its work-day visibility follows generalFields.
        generalField1.setFieldType("NUM");
        generalField1.setLength(0);
        generalField1.setColumns(2);
        generalField1.setVisibleWork(false);
        if (defaultCollective.generalFields)
            generalField1.setVisibleWork(true);
        generalField1.setVisibleFree(true);
        // Order 6 places it after the five PM fields in both the work-day and free-day layouts.
        generalField1.setOrderWork(6);
        generalField1.setOrderFree(6);
        generalField1.setDeletable(false);

        db.beginTransaction();
        try
        {
            // Inserts run in order 1 to 6; an AppException from any call skips the remaining
            // inserts and setTransactionSuccessful.
            insertCalendarField(resources, db, cuadranteId, pmField1);
            insertCalendarField(resources, db, cuadranteId, pmField2);
            insertCalendarField(resources, db, cuadranteId, pmField3);
            insertCalendarField(resources, db, cuadranteId, pmField4);
            insertCalendarField(resources, db, cuadranteId, pmField5);
            insertCalendarField(resources, db, cuadranteId, generalField1);

            db.setTransactionSuccessful();
        } catch (Exception e)
        {
            return;
        } finally
        {
            // Also runs on the return path, where setTransactionSuccessful was not reached, so
            // ending the transaction discards every insert made so far.
            db.endTransaction();
        }
    }

    /**
     * Writes one campo_calendario row for roster cuadranteId. Booleans are stored as
     * CuadranteDatabaseHelper.trueValue or falseValue. Throws AppException when the insert returns
     * -1.
     */
    private static void insertCalendarField(Resources resources, SQLiteDatabase db, int cuadranteId, ColumnDef field) throws AppException
    {
        // Column names are the campo_calendario columns; length and column count are stored as the
        // ints set on the ColumnDef, for example 10 and 1 for indicativo.
        ContentValues vals = new ContentValues();
        vals.put("id_cuadrante", cuadranteId);
        vals.put("nombre_campo", field.getFieldName());
        vals.put("tipo_campo", field.getFieldType());
        vals.put("longitud_campo", field.getLength());
        vals.put("n_columnas", field.getColumns());
        if (field.isVisibleWork())
            vals.put("visible_trabajo", CuadranteDatabaseHelper.trueValue);
        else vals.put("visible_trabajo", CuadranteDatabaseHelper.falseValue);

        if (field.isVisibleFree())
            vals.put("visible_libre", CuadranteDatabaseHelper.trueValue);
        else vals.put("visible_libre", CuadranteDatabaseHelper.falseValue);
        vals.put("orden_trabajo", field.getOrderWork());
        vals.put("orden_libre", field.getOrderFree());
        vals.put("es_borrable", field.isDeletable());
        if (field.isDeletable())
            vals.put("es_borrable", CuadranteDatabaseHelper.trueValue);
        else vals.put("es_borrable", CuadranteDatabaseHelper.falseValue);
        // SQLiteDatabase.insert returns the new row id, or -1 on error without throwing, so the
        // result is checked here to turn a failure into an exception.
        long result = db.insert("campo_calendario", null, vals);
        if (result == -1)
            throw new AppException(resources.getString(R.string.errorAlInsertarCampo));
    }

}
