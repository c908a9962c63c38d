/*
 * Wraps a backup file on disk as its name without the ".cdt" extension, a formatted modification
 * date and a size in whole kilobytes.
 */
package com.landerex.model;

import java.io.File;

import com.landerex.calendar.CalendarDate;

public final class BackupFile
{

  private long sizeKb;
  private String fileName;
  private String modifiedDate;

  public BackupFile()
  {
  }

  public BackupFile( File f )
  {
    // The name must contain ".cdt"; otherwise indexOf returns -1 and substring throws. For
    // example, "backup.cdt" becomes "backup".
    this.fileName = f.getName().substring( 0, f.getName().indexOf( ".cdt" ) );

    CalendarDate modifiedAt = new CalendarDate();
    modifiedAt.setTimeInMillis( f.lastModified() );
    this.modifiedDate = CalendarDate.dateTimeFormat.format( modifiedAt.getTime() );

    // Integer division drops the remainder, so a 1500-byte file reports 1 and anything under 1024
    // bytes reports 0.
    this.sizeKb = f.length() / 1024;
  }

  public String getFileName()
  {
    return this.fileName;
  }

  public String getModifiedDate()
  {
    return this.modifiedDate;
  }

  public long getSizeKb()
  {
    return this.sizeKb;
  }

}
