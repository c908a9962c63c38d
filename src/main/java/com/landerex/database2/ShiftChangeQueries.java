package com.landerex.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landerex.calendar.CalendarDate;

import java.util.Calendar;

/**
 * ShiftChangeQueries - Queries related to shift change (cambio_dia) table
 */
public final class ShiftChangeQueries
{

    /**
     * Returns the cambio_dia rows of roster cuadranteId where either date falls in the given month, or
     * in the whole year when month is -1. Rows are ordered by fecha1, then fecha2. The caller must
     * close the cursor.
     */
    public static Cursor queryShiftChanges(SQLiteDatabase database, int cuadranteId, int month, int year)
    {
        CalendarDate start;
        CalendarDate end;
        // month -1 means the whole year
        if (month == -1)
        {
            start = new CalendarDate(1, CalendarDate.JANUARY, year);
            end = new CalendarDate(31, CalendarDate.DECEMBER, year);
        } else
        {
            start = new CalendarDate(1, month, year);
            // Months count from 0, as the whole-year branch shows. For example, month 1 in a leap
            // year gives endDay 29.
            int endDay = start.getActualMaximum(Calendar.DAY_OF_MONTH);
            end = new CalendarDate(endDay, month, year);
        }
        return database.rawQuery(
                "SELECT _id, id_cuadrante, compannero, fecha1, turno1, tipo_dia_1, tipo_dia_1_ant, fecha2, turno2, tipo_dia_2, tipo_dia_2_ant"
                        + " FROM cambio_dia "
                        + " WHERE id_cuadrante='" + cuadranteId
                        + "' AND ((fecha1 BETWEEN '" + CalendarDate.dateTimeFormat.format(start.getTime()) + "' AND '"
                        + CalendarDate.dateTimeFormat.format(end.getTime()) + "') OR "
                        + "(fecha2 BETWEEN '" + CalendarDate.dateTimeFormat.format(start.getTime()) + "' AND '"
                        + CalendarDate.dateTimeFormat.format(end.getTime()) + "'))"
                        + " ORDER BY fecha1, fecha2 ASC", null);
    }

    /**
     * Sets turno to 1 in every cambio_dia row, because there is no where clause.
     */
    public static void clearTurno(SQLiteDatabase database)
    {
        ContentValues cv = new ContentValues();
        cv.put("turno", 1);
        database.update("cambio_dia", cv, null, null);
    }

}
