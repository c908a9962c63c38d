/*
 * Holds one day's overtime hours and diet flags, either filled from a database cursor row or built
 * empty and set field by field. Hours stay as the stored strings and are never parsed here. The
 * three diet flags are independent booleans, so nothing in this class stops more than one from
 * being true at once.
 */
package com.landerex.model;

import android.database.Cursor;

import com.landerex.database.CuadranteDatabaseHelper;

public final class DayAllowance
{

  private String day;
  private String hedHours;
  private String henfHours;
  private String hefHours;
  private boolean noDiet;
  private boolean mediaDiet;
  private boolean diet;
  private String reason;

  public DayAllowance()
  {
  }

  /**
   * The cursor must already sit on a row. getColumnIndexOrThrow throws IllegalArgumentException if
   * any of the named columns is absent from the query, so the query must select every column read
   * below.
   */
  public DayAllowance( Cursor c )
  {
    this.day = c.getString( c.getColumnIndexOrThrow( "dia" ) );

    // The three hour columns are copied as raw strings, null included, with no format check.
    this.hedHours = c.getString( c.getColumnIndexOrThrow( "hed" ) );

    this.henfHours = c.getString( c.getColumnIndexOrThrow( "henf" ) );

    this.hefHours = c.getString( c.getColumnIndexOrThrow( "hef" ) );

    // Flags are stored as integers and compared against the helper's true and false constants. A
    // value matching neither leaves the field at its default of false, the same result as the
    // false constant.
    int noDieta = c.getInt( c.getColumnIndexOrThrow( "no_dieta" ) );
    if ( noDieta == CuadranteDatabaseHelper.trueValue )
    {
      this.noDiet = true;
    }
    else if ( noDieta == CuadranteDatabaseHelper.falseValue )
    {
      this.noDiet = false;
    }

    // Same integer-to-boolean rule as the no-diet flag, with false for any unmatched value.
    int mediaDieta = c.getInt( c.getColumnIndexOrThrow( "media_dieta" ) );
    if ( mediaDieta == CuadranteDatabaseHelper.trueValue )
    {
      this.mediaDiet = true;
    }
    else if ( mediaDieta == CuadranteDatabaseHelper.falseValue )
    {
      this.mediaDiet = false;
    }

    // Same integer-to-boolean rule again, applied to the full-diet column.
    int dieta = c.getInt( c.getColumnIndexOrThrow( "dieta" ) );
    if ( dieta == CuadranteDatabaseHelper.trueValue )
    {
      this.diet = true;
    }
    else if ( dieta == CuadranteDatabaseHelper.falseValue )
    {
      this.diet = false;
    }

    // The reason is copied as stored and may be null when the row has none.
    this.reason = c.getString( c.getColumnIndexOrThrow( "motivo" ) );
  }

  public String getDay()
  {
    return this.day;
  }

  public void setDay( String day )
  {
    this.day = day;
  }

  public void setNoDiet( boolean noDiet )
  {
    this.noDiet = noDiet;
  }

  public String getHedHours()
  {
    return this.hedHours;
  }

  public void setHedHours( String hedHours )
  {
    this.hedHours = hedHours;
  }

  public void setMediaDiet( boolean mediaDiet )
  {
    this.mediaDiet = mediaDiet;
  }

  public String getHenfHours()
  {
    return this.henfHours;
  }

  public void setHenfHours( String henfHours )
  {
    this.henfHours = henfHours;
  }

  public void setDiet( boolean dieta )
  {
    this.diet = dieta;
  }

  public String getHefHours()
  {
    return this.hefHours;
  }

  public void setHefHours( String hefHours )
  {
    this.hefHours = hefHours;
  }

  public String getReason()
  {
    return this.reason;
  }

  public void setReason( String reason )
  {
    this.reason = reason;
  }

  public boolean getNoDiet()
  {
    return this.noDiet;
  }

  public boolean getMediaDiet()
  {
    return this.mediaDiet;
  }

  public boolean getDiet()
  {
    return this.diet;
  }

}
