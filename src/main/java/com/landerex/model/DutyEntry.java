package com.landerex.model;

import android.content.res.Resources;
import android.database.Cursor;

import com.landerex.database.CuadranteDatabaseHelper;

/**
 * Class which will save duty data
 *
 */
public final class DutyEntry
{

  /**
   * Database id_cuadrante
   */
  private int idCuadrante;

  /**
   * Day when this duty entry occurs
   */
  private String day;

  /**
   * Identifies the duty entry
   */
  private String cuadrante;

  /**
   * Modifier of the duty entry
   */
  private String modifier;

  /**
   * First part of the duty entry indicative
   */
  private String indicativePart1;

  /**
   * Second part of the duty entry indicative
   */
  private String indicativePart2;

  /**
   * Your duty companion name
   */
  private String companion;

  /**
   * Meseta of the duty
   */
  private String meseta;

  /**
   * Vehicle identifier used for the duty
   */
  private String vehicle;

  /**
   * Is the duty a work day change?
   */
  private boolean change;

  /**
   * HED overtime hours
   */
  private String hedHours;

  /**
   * HENF overtime hours
   */
  private String henfHours;

  /**
   * HEF overtime hours
   */
  private String hefHours;

  /**
   * Absence reason.
   */
  private String reason;

  /**
   * Id of the shift duty entry
   */
  private int shift;

  /**
   * Check if there is no diet for this day
   */
  private boolean noDiet;

  /**
   * Check if there is half diet for this day
   */
  private boolean mediaDiet;

  /**
   * Check if there is full diet for this day
   */
  private boolean diet;

  /**
   * Flag used to mark the entry
   */
  private boolean marked;

  /**
   * Builds an entry from the cursor's current row. Every listed column must exist in the query, or
   * getColumnIndexOrThrow throws IllegalArgumentException. The marked flag is never read from the
   * row, so it starts false.
   */
  public DutyEntry( Resources res, Cursor c )
  {
    this.idCuadrante = c.getInt( c.getColumnIndexOrThrow( "id_cuadrante" ) );

    this.day = c.getString( c.getColumnIndexOrThrow( "dia" ) );

    // The stored value is used as a string resource name in the "com.landerex.cuadraturnos_free"
    // package, so the displayed text follows the device language.
    String cuad = c.getString( c.getColumnIndexOrThrow( "cuadrante" ) );
    try
    {
      // A null value stays null without a lookup. An unknown name makes getIdentifier return 0,
      // and getString(0) then throws NotFoundException.
      this.cuadrante =
          ( cuad != null ) ? res.getString( res.getIdentifier( cuad, "string",
                                                               "com.landerex.cuadraturnos_free" ) )
                           : cuad;
    }
    catch ( Resources.NotFoundException nfe )
    {
      // Falls back to the raw stored text, so values that are not resource names still display.
      this.cuadrante = cuad;
    }

    String mod = c.getString( c.getColumnIndexOrThrow( "modificador" ) );
    try
    {
      // Same rule as cuadrante: null stays null, and a name with no matching string resource falls
      // through to the catch.
      this.modifier = ( mod != null ) ? res.getString( res.getIdentifier( mod, "string",
                                                                          "com.landerex.cuadraturnos_free" ) )
                                      : mod;
    }
    catch ( Resources.NotFoundException nfe )
    {
      this.modifier = mod;
    }

    this.indicativePart1 = c.getString( c.getColumnIndexOrThrow( "indicativo_part1" ) );

    this.indicativePart2 = c.getString( c.getColumnIndexOrThrow( "indicativo_part2" ) );

    this.companion = c.getString( c.getColumnIndexOrThrow( "compannero" ) );

    this.meseta = c.getString( c.getColumnIndexOrThrow( "meseta" ) );

    this.vehicle = c.getString( c.getColumnIndexOrThrow( "vehiculo" ) );

    // Flags are stored as integers. A value matching neither trueValue nor falseValue leaves the
    // field at its default false.
    int esCambio = c.getInt( c.getColumnIndexOrThrow( "es_cambio" ) );
    if ( esCambio == CuadranteDatabaseHelper.trueValue )
    {
      this.change = true;
    }
    else if ( esCambio == CuadranteDatabaseHelper.falseValue )
    {
      this.change = false;
    }

    this.hedHours = c.getString( c.getColumnIndexOrThrow( "hed" ) );

    this.henfHours = c.getString( c.getColumnIndexOrThrow( "henf" ) );

    this.hefHours = c.getString( c.getColumnIndexOrThrow( "hef" ) );

    this.reason = c.getString( c.getColumnIndexOrThrow( "motivo" ) );

    this.shift = c.getInt( c.getColumnIndexOrThrow( "turno" ) );

    // The three diet flags are read independently. Nothing here stops more than one of them from
    // being true.
    int noDieta = c.getInt( c.getColumnIndexOrThrow( "no_dieta" ) );
    if ( noDieta == CuadranteDatabaseHelper.trueValue )
    {
      this.noDiet = true;
    }
    else if ( noDieta == CuadranteDatabaseHelper.falseValue )
    {
      this.noDiet = false;
    }

    int mediaDieta = c.getInt( c.getColumnIndexOrThrow( "media_dieta" ) );
    if ( mediaDieta == CuadranteDatabaseHelper.trueValue )
    {
      this.mediaDiet = true;
    }
    else if ( mediaDieta == CuadranteDatabaseHelper.falseValue )
    {
      this.mediaDiet = false;
    }

    int dieta = c.getInt( c.getColumnIndexOrThrow( "dieta" ) );
    if ( dieta == CuadranteDatabaseHelper.trueValue )
    {
      this.diet = true;
    }
    else if ( dieta == CuadranteDatabaseHelper.falseValue )
    {
      this.diet = false;
    }
  }

  /**
   * Leaves every field at its default: null strings, 0 for id and shift, false for flags. Callers
   * fill it through the setters.
   */
  public DutyEntry()
  {
  }

  /**
   * Returns the id_cuadrante column value, or 0 for an entry built without a cursor.
   */
  public int getId()
  {
    return this.idCuadrante;
  }

  public void setDay( String day )
  {
    this.day = day;
  }

  public void setNoDiet( boolean noDiet )
  {
    this.noDiet = noDiet;
  }

  public String getDay()
  {
    return this.day;
  }

  public void setIndicativePart1( String indicativoPart1 )
  {
    this.indicativePart1 = indicativoPart1;
  }

  public void setMediaDiet( boolean mediaDiet )
  {
    this.mediaDiet = mediaDiet;
  }

  public String getCuadrante()
  {
    return this.cuadrante;
  }

  public void setIndicativePart2( String indicativoPart2 )
  {
    this.indicativePart2 = indicativoPart2;
  }

  public void setDiet( boolean dieta )
  {
    this.diet = dieta;
  }

  public String getModifier()
  {
    return this.modifier;
  }

  public void setCompanion( String companion )
  {
    this.companion = companion;
  }

  public void setMarked( boolean marked )
  {
    this.marked = marked;
  }

  public String getIndicativePart1()
  {
    return this.indicativePart1;
  }

  public void setMeseta( String meseta )
  {
    this.meseta = meseta;
  }

  public String getIndicativePart2()
  {
    return this.indicativePart2;
  }

  public void setVehicle( String vehicle )
  {
    this.vehicle = vehicle;
  }

  public String getCompanion()
  {
    return this.companion;
  }

  public void setHed( String hedHours )
  {
    this.hedHours = hedHours;
  }

  public String getMeseta()
  {
    return this.meseta;
  }

  public void setHenf( String henfHours )
  {
    this.henfHours = henfHours;
  }

  public String getVehicle()
  {
    return this.vehicle;
  }

  public void setHef( String hefHours )
  {
    this.hefHours = hefHours;
  }

  /**
   * There is no setter, so this is only true when the row's es_cambio matched trueValue.
   */
  public boolean getChange()
  {
    return this.change;
  }

  public void setReason( String reason )
  {
    this.reason = reason;
  }

  public String getHed()
  {
    return this.hedHours;
  }

  public String getHenf()
  {
    return this.henfHours;
  }

  public String getHef()
  {
    return this.hefHours;
  }

  public String getReason()
  {
    return this.reason;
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

  public int getShift()
  {
    return this.shift;
  }

  public boolean getMarked()
  {
    return this.marked;
  }

}
