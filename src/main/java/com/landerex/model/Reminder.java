/*
 * Holds a reminder for one day: its time range, note text and notification details. It is filled
 * either from a cursor row or as an empty object through setters. The notification date and time
 * are read only from the cursor because no setters exist for them.
 */
package com.landerex.model;

import android.database.Cursor;

public final class Reminder
{

  /**
   * Internal reminder Database id
   */
  private int id;

  /**
   * The day when the reminder occurs
   */
  private String day;

  /**
   * The start time
   */
  private String startTime;

  /**
   * The end time
   */
  private String endTime;

  /**
   * Reminder note/text
   */
  private String note;

  /**
   * Notification data
   */
  private int notificationId;
  /**
   * These two strings are set only by the cursor constructor and stay null on a reminder built
   * with the no-argument constructor.
   */
  private String notificationTime;
  private String notificationDate;

  /**
   * Each column must exist in the cursor's query, or getColumnIndexOrThrow throws. The text
   * columns are copied as stored and may be null.
   */
  public Reminder(Cursor c)
  {
    this.id = c.getInt( c.getColumnIndexOrThrow( "_id" ) );

    this.day = c.getString( c.getColumnIndexOrThrow( "dia" ) );

    this.startTime = c.getString( c.getColumnIndexOrThrow( "hora_ini" ) );

    this.endTime = c.getString( c.getColumnIndexOrThrow( "hora_fin" ) );

    this.note = c.getString( c.getColumnIndexOrThrow( "nota" ) );

    this.notificationId = c.getInt( c.getColumnIndexOrThrow( "id_notificacion" ) );

    this.notificationDate = c.getString( c.getColumnIndexOrThrow( "fecha_notificacion" ) );

    this.notificationTime = c.getString( c.getColumnIndexOrThrow( "hora_notificacion" ) );
  }

  /**
   * Both ids start at -1 rather than 0, and the other fields stay null until their setters run.
   * The notification id cannot be changed afterwards because it has no setter.
   */
  public Reminder()
  {
    this.id = -1;
    this.notificationId = -1;
  }

  public int getId()
  {
    return this.id;
  }

  /**
   * Lets a caller replace the initial -1, for example with the id a row receives once it is
   * stored.
   */
  public void setId( int id )
  {
    this.id = id;
  }

  public void setDay( String day )
  {
    this.day = day;
  }

  public String getDay()
  {
    return this.day;
  }

  public void setStartTime( String hora )
  {
    this.startTime = hora;
  }

  public String getStartTime()
  {
    return this.startTime;
  }

  public void setEndTime( String horaFin )
  {
    this.endTime = horaFin;
  }

  public String getEndTime()
  {
    return this.endTime;
  }

  public void setNote( String nota )
  {
    this.note = nota;
  }

  public String getNote()
  {
    return this.note;
  }

  public int getNotificationId()
  {
    return this.notificationId;
  }

  public String getNotificationTime()
  {
    return this.notificationTime;
  }

  public String getNotificationDate()
  {
    return this.notificationDate;
  }
}
