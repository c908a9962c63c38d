/*
 * Represents a named span of dates with a repeating shift pattern, kept in the string form used
 * for storage. It can be read back from a cursor row or built from calendar dates and a list of
 * pattern entries.
 */
package com.landerex.model;

import android.database.Cursor;

import java.util.ArrayList;

import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;

public final class ShiftPeriod
{

  private int id;
  private String name;
  private String startDate;
  private String endDate;
  private String pattern;

  /**
   * Leaves id at 0 and every string null.
   */
  public ShiftPeriod() {};

  public ShiftPeriod(Cursor c)
  {
    this.id = c.getInt( c.getColumnIndexOrThrow( "_id" ) );

    this.name = c.getString( c.getColumnIndexOrThrow( "nombre" ) );

    this.startDate = c.getString( c.getColumnIndexOrThrow( "fecha_inicio" ) );

    this.endDate = c.getString( c.getColumnIndexOrThrow( "fecha_fin" ) );

    this.pattern = c.getString( c.getColumnIndexOrThrow( "patron" ) );
  }

  /**
   * Dates are formatted through CalendarDate.dateTimeFormat, and the pattern list is joined into
   * one string by StorageHelper.join. The id stays 0 until setId is called.
   */
  public ShiftPeriod(String name, CalendarDate startDate, CalendarDate endDate, ArrayList<String> pattern)
  {
    this.name = name;

    this.startDate = CalendarDate.dateTimeFormat.format( startDate.getTime() );

    this.endDate = CalendarDate.dateTimeFormat.format( endDate.getTime() );

    this.pattern = StorageHelper.join( pattern );
  }

  public int getId()
  {
    return this.id;
  }

  /**
   * Takes the already-joined string form, not a list, so the caller must supply it in the format
   * that join produces.
   */
  public void setPattern(String pattern)
  {
    this.pattern = pattern;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public String getName()
  {
    return this.name;
  }

  public String getStartDate()
  {
    return this.startDate;
  }

  public String getEndDate()
  {
    return this.endDate;
  }

  public String getPattern()
  {
    return this.pattern;
  }
}
