/*
 * Holds a roster with its id, name, colour and active state, read from a cursor row or set up
 * through setters.
 */
package com.landerex.model;

import android.database.Cursor;

import com.landerex.database.CuadranteDatabaseHelper;

/** Clase que contiene la información de los cuadrantes o plantillas de calendario. */
public final class Roster {
	
	/**
	 * active keeps the raw integer from the database rather than a boolean; activate sets it to
	 * CuadranteDatabaseHelper.trueValue.
	 */
	private int id, active;
	private String name, color;
	
	public Roster() {}
	
	public Roster(Cursor c) {
		id = c.getInt(c.getColumnIndexOrThrow("_id"));
		name = c.getString(c.getColumnIndexOrThrow("nombre"));
		active = c.getInt(c.getColumnIndexOrThrow("activo"));
		color = c.getString(c.getColumnIndexOrThrow("color"));
	}
	
	public final int getId() {
		return (id);
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Sets the id to 1, the only id value this class can set apart from reading it from a cursor.
	 */
	public final void setDefaultId() {
		id = 1;
	}
	
	public final void setColor(String color) {
		this.color = color;
	}
	
	public final String getName() {
		return (name);
	}
	
	public final int getActive() {
		return (active);
	}
	
	public final void activate() {
		active = CuadranteDatabaseHelper.trueValue;
	}
	
	public final String getColor() {
		return (color);
	}
}
