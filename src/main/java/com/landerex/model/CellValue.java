/*
 * Holds the value of one calendar table cell, keyed by roster id, day, field name and shift, read
 * from a cursor row or built with setters.
 */
package com.landerex.model;

import android.database.Cursor;

/** Clase que contiene la información de un valor de celda de la tabla del calendario. */
public final class CellValue {
		
	private int cuadranteId, shift;
	private String day, fieldName, data;
	
	public CellValue() {}
	
	/**
	 * Reads the cursor's current row; a missing column makes getColumnIndexOrThrow throw
	 * IllegalArgumentException.
	 */
	public CellValue(Cursor cursor) {
		cuadranteId = cursor.getInt(cursor.getColumnIndexOrThrow("id_cuadrante"));
		day = cursor.getString(cursor.getColumnIndexOrThrow("dia"));
		fieldName = cursor.getString(cursor.getColumnIndexOrThrow("nombre_campo"));
		shift = cursor.getInt(cursor.getColumnIndexOrThrow("turno"));
		data = cursor.getString(cursor.getColumnIndexOrThrow("dato"));
	}
	
	public final String getDay() {
		return (day);
	}
	
	public final void setDay(String day) {
		this.day = day;
	}
	
	public final String getFieldName() {
		return (fieldName);
	}
	
	public final void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	public final int getShift() {
		return (shift);
	}
	
	public final void setData(String data) {
		this.data = data;
	}
	
	/**
	 * The only setter for shift, and it always stores 1.
	 */
	public final void setDefaultShift() {
		this.shift = 1;
	}
	
	public final String getData() {
		return (data);
	}
}
