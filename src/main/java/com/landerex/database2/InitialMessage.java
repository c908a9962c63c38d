/*
 * Resets the mensaje_inicial table to a single row whose mostrar column holds the helper's true
 * value, deleting any earlier rows first so only that row remains.
 */
package com.landerex.database2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.database.CuadranteDatabaseHelper;

public final class InitialMessage
{
  public static void showInitialMessage(SQLiteDatabase database)
  {
    database.execSQL("DELETE FROM mensaje_inicial");
    ContentValues values = new ContentValues();
    values.put("mostrar", CuadranteDatabaseHelper.trueValue);
    database.insert("mensaje_inicial", null, values);
  }
}
