/*
 * Holds the application settings as plain strings, filled either through setters or from the
 * current row of a cursor.
 */
package com.landerex.model;

import android.database.Cursor;

/** Clase que contiene la informacion de los ajustes de la aplicación. */
public final class AppSettings {
	
	/**
	 * All five values are kept as the raw strings stored in the database, with no parsing or
	 * checks.
	 */
	private String country, language, todayBorderColor, weekStart, hoursFormat;
	
	public AppSettings() {}
	
	/**
	 * Reads only the row the cursor is positioned on, so the caller must move it there first.
	 * getColumnIndexOrThrow throws IllegalArgumentException if any of the five named columns is
	 * absent from the query.
	 */
	public AppSettings(Cursor cursor) {
		country = cursor.getString(cursor.getColumnIndexOrThrow("pais"));
		language = cursor.getString(cursor.getColumnIndexOrThrow("idioma"));
		weekStart = cursor.getString(cursor.getColumnIndexOrThrow("dia_inicio_semana"));
		todayBorderColor = cursor.getString(cursor.getColumnIndexOrThrow("color_borde_dia_actual"));
		hoursFormat = cursor.getString(cursor.getColumnIndexOrThrow("formato_horas_turno"));
	}
	
	public final String getCountry() {
		return (country);
	}
	
	public final void setCountry(String country) {
		this.country = country;
	}
	
	public final String getLanguage() {
		return (language);
	}
	
	public final void setLanguage(String language) {
		this.language = language;
	}
	
	public final String getTodayBorderColor() {
		return (todayBorderColor);
	}
	
	public final void setTodayBorderColor(String todayBorderColor) {
		this.todayBorderColor = todayBorderColor;
	}
	
	public final String getWeekStart() {
		return (weekStart);
	}
	
	public final void setWeekStart(String weekStart) {
		this.weekStart = weekStart;
	}
	
	public final String getHoursFormat() {
		return (hoursFormat);
	}
	
	public final void setHoursFormat(String hoursFormat) {
		this.hoursFormat = hoursFormat;
	}
}
