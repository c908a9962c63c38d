/*
 * Inserts a single roster row into the cuadrante table, named Default, marked active and coloured
 * #808080. A failed insert raises AppException, which is caught at once, so the caller learns
 * nothing of it.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.model.Roster;
import com.landerex.errors.AppException;
import com.landerex.cuadraturnos_free.R;

/**
 * CuadranteSeeder - Default roster seeding (cuadrante table)
 */
public final class CuadranteSeeder
{

    public static void seedCuadrante(Resources resources, SQLiteDatabase db)
    {
        Roster newRoster = new Roster();
        newRoster.setName("Default");
        newRoster.activate();
        newRoster.setColor("#808080");

        try
        {
            ContentValues vals = new ContentValues();
            vals.put("nombre", newRoster.getName());
            vals.put("activo", newRoster.getActive());
            vals.put("color", newRoster.getColor());
            // insert returns -1 instead of throwing on failure, hence the check below.
            long result = db.insert("cuadrante", null, vals);
            if (result == -1)
            {
                throw new AppException(resources.getString(R.string.errorAlInsertarTablasUsuario));
            }
        } catch (AppException e)
        {
        }
    }

}
