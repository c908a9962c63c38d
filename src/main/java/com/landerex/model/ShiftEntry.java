/*
 * Holds one shift-entry row: a colleague, two dates each with a current and a previous day type,
 * and a shift number for each date, read from a cursor or built with setters.
 */
package com.landerex.model;

import android.database.Cursor;

/** Clase que contiene la informacion de las "entradas de turno". Esto significa la información de un día en concreto. */
public final class ShiftEntry {
	
	/**
	 * id and cuadranteId come only from the cursor; the no-argument constructor leaves them at 0.
	 */
	private int id, cuadranteId;
	/**
	 * Each date has its own pair of day types. dayTypeN holds the tipo_dia_N column and
	 * dayTypeNPrev holds tipo_dia_N_ant, and the two pairs are independent.
	 */
	private String colleague, date1, dayType1, dayType1Prev, date2, dayType2, dayType2Prev;
	private int shift1, shift2;
	
	public ShiftEntry() {}
	
	/**
	 * Reads eleven columns from the cursor's current row; any missing one makes
	 * getColumnIndexOrThrow throw IllegalArgumentException.
	 */
	public ShiftEntry(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		cuadranteId = cursor.getInt(cursor.getColumnIndexOrThrow("id_cuadrante"));
		colleague = cursor.getString(cursor.getColumnIndexOrThrow("compannero"));
		date1 = cursor.getString(cursor.getColumnIndexOrThrow("fecha1"));
		dayType1 = cursor.getString(cursor.getColumnIndexOrThrow("tipo_dia_1"));
		dayType1Prev = cursor.getString(cursor.getColumnIndexOrThrow("tipo_dia_1_ant"));
		date2 = cursor.getString(cursor.getColumnIndexOrThrow("fecha2"));
		dayType2 = cursor.getString(cursor.getColumnIndexOrThrow("tipo_dia_2"));
		dayType2Prev = cursor.getString(cursor.getColumnIndexOrThrow("tipo_dia_2_ant"));
		shift1 = cursor.getInt(cursor.getColumnIndexOrThrow("turno1"));
		shift2 = cursor.getInt(cursor.getColumnIndexOrThrow("turno2"));
	}
	
	public final int getId() {
		return (id);
	}
	
	public final void setColleague(String colleague) {
		this.colleague = colleague;
	}
	
	public final String getColleague() {
		return (colleague);
	}
	
	public final void setDate1(String date1) {
		this.date1 = date1;
	}
	
	public final String getDate1() {
		return (date1);
	}
	
	public final void setDayType1(String dayType1) {
		this.dayType1 = dayType1;
	}
	
	public final String getDayType1() {
		return (dayType1);
	}
	
	public final void setDayType1Prev(String dayType1Prev) {
		this.dayType1Prev = dayType1Prev;
	}
	
	public final String getDayType1Prev() {
		return (dayType1Prev);
	}
	
	public final void setDate2(String date2) {
		this.date2 = date2;
	}
	
	public final String getDate2() {
		return (date2);
	}
	
	public final void setDayType2(String dayType2) {
		this.dayType2 = dayType2;
	}
	
	public final String getDayType2() {
		return (dayType2);
	}
	
	public final void setDayType2Prev(String dayType2Prev) {
		this.dayType2Prev = dayType2Prev;
	}
	
	public final String getDayType2Prev() {
		return (dayType2Prev);
	}
	
	public final int getShift1() {
		return (shift1);
	}
	
	/**
	 * Apart from the cursor constructor, this is the only way to change shift1, and it always
	 * stores 1; markShift2 does the same for shift2.
	 */
	public final void markShift1() {
		this.shift1 = 1;
	}
	
	public final int getShift2() {
		return (shift2);
	}
	
	public final void markShift2() {
		this.shift2 = 1;
	}
}
