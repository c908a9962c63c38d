/*
 * Describes one kind of calendar day, built from a cursor row with every column copied into a
 * public field. The description is resolved to localized text when the stored value names a string
 * resource, and is otherwise kept as stored. Flags come from integer columns, and the hours and
 * colour remain strings. Because the fields are public, callers can change any of them after
 * construction.
 */
package com.landerex.model;

import android.content.res.Resources;
import android.database.Cursor;

import com.landerex.database.CuadranteDatabaseHelper;

public final class DayType
{

  public int id;

  public String dayTypeId;

  public String showId;

  public String description;

  public int available;

  public String periodicity;

  public int year;

  public boolean worked;

  public boolean erasable;

  public boolean changeable;

  public String color;

  public String startHour;

  public String endHour;

  public String hoursPerShift;

  /**
   * The cursor must be positioned on a row that holds every column read here, or
   * getColumnIndexOrThrow throws IllegalArgumentException.
   */
  public DayType( Resources res, Cursor c )
  {
    this.id = c.getInt( c.getColumnIndexOrThrow( "_id" ) );

    this.dayTypeId = c.getString( c.getColumnIndexOrThrow( "id_tipo_dia" ) );

    this.showId = c.getString( c.getColumnIndexOrThrow( "id_show" ) );

    // The description is treated as a string resource name in the "com.landerex.cuadraturnos_free"
    // package. A null value is kept as null.
    String desc = c.getString( c.getColumnIndexOrThrow( "descripcion" ) );
    try
    {
      // getIdentifier returns 0 when no resource has that name, and getString(0) then throws
      // NotFoundException. The catch below turns that case into the raw stored text. For example,
      // a user-entered "Guardia" with no matching resource stays "Guardia".
      this.description =
          ( desc != null ) ? res.getString( res.getIdentifier( desc, "string",
                                                               "com.landerex.cuadraturnos_free" ) )
                           : desc;
    }
    catch ( Resources.NotFoundException nfe )
    {
      this.description = desc;
    }

    this.available = c.getInt( c.getColumnIndexOrThrow( "disponibles" ) );

    this.periodicity = c.getString( c.getColumnIndexOrThrow( "perioricidad" ) );

    this.year = c.getInt( c.getColumnIndexOrThrow( "anno" ) );

    int esTrabajado = c.getInt( c.getColumnIndexOrThrow( "es_trabajado" ) );
    // Each flag is true only for the helper's true constant. Any value other than the two
    // constants leaves the field at its default of false.
    if ( esTrabajado == CuadranteDatabaseHelper.trueValue )
    {
      this.worked = true;
    }
    else if ( esTrabajado == CuadranteDatabaseHelper.falseValue )
    {
      this.worked = false;
    }

    int esBorrable = c.getInt( c.getColumnIndexOrThrow( "es_borrable" ) );
    if ( esBorrable == CuadranteDatabaseHelper.trueValue )
    {
      this.erasable = true;
    }
    else if ( esBorrable == CuadranteDatabaseHelper.falseValue )
    {
      this.erasable = false;
    }

    int esCambiable = c.getInt( c.getColumnIndexOrThrow( "es_cambiable" ) );
    if ( esCambiable == CuadranteDatabaseHelper.trueValue )
    {
      this.changeable = true;
    }
    else if ( esCambiable == CuadranteDatabaseHelper.falseValue )
    {
      this.changeable = false;
    }

    // Colour and the shift hours are copied as raw strings, with no parsing or validation here.
    this.color = c.getString( c.getColumnIndexOrThrow( "color" ) );

    this.startHour = c.getString( c.getColumnIndexOrThrow( "hora_inicio_turno" ) );

    this.endHour = c.getString( c.getColumnIndexOrThrow( "hora_fin_turno" ) );

    this.hoursPerShift = c.getString( c.getColumnIndexOrThrow( "horas_turno" ) );
  }

  /**
   * Leaves the numbers at 0, the strings null and the flags false until the caller assigns the
   * public fields.
   */
  public DayType()
  {
  }
}
