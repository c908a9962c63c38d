/*
 * Describes one column of the calendar table: field name, display label, type, length, a column
 * count, separate visibility and order values for work and free, and whether it may be deleted.
 * The cursor constructor reads all of this from one row, resolving the label through the string
 * resources and turning the integer flags into booleans. The setters let the same object be built
 * without a cursor.
 */
package com.landerex.model;

import android.content.res.Resources;
import android.database.Cursor;

import com.landerex.database.CuadranteDatabaseHelper;

/** Clase que contiene la informacion de las "columnas" de la tabla de calendario. */
public final class ColumnDef {
	
	private int id, cuadranteId, length, columns, orderWork, orderFree;
	private String fieldName, label, fieldType;
	private boolean visibleWork, visibleFree, deletable;
	
	public ColumnDef() {}
	
	public ColumnDef(Resources resources, Cursor cursor) {
		this.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		this.cuadranteId = cursor.getInt(cursor.getColumnIndexOrThrow("id_cuadrante"));
		this.fieldName = cursor.getString(cursor.getColumnIndexOrThrow("nombre_campo"));
		// si se ha obtenido un valor en un string del XML la etiqueta es ese string y si no
		// el que se ha obtenido de la consulta a la base de datos
		String label = fieldName;
		try {
			// getIdentifier returns 0 when no string resource has this name, and getString(0) then
			// throws NotFoundException. That exception is caught, so the label falls back to the
			// raw field name. A name with a matching resource shows the resource text; a name
			// without one shows unchanged.
			int resIdCol = resources.getIdentifier(fieldName, "string", "com.landerex.cuadraturnos_free");
			label = resources.getString(resIdCol);
		} catch (Resources.NotFoundException nfe) {}
		this.label = label;
		this.fieldType = cursor.getString(cursor.getColumnIndexOrThrow("tipo_campo"));
		this.columns = cursor.getInt(cursor.getColumnIndexOrThrow("n_columnas"));
		this.length = cursor.getInt(cursor.getColumnIndexOrThrow("longitud_campo"));
		int visibleTrabajo = cursor.getInt(cursor.getColumnIndexOrThrow("visible_trabajo"));
		// Each flag is true only for trueValue; any value other than trueValue or falseValue
		// leaves it at its default, false.
		if (visibleTrabajo == CuadranteDatabaseHelper.trueValue) visibleWork = true;
		else if (visibleTrabajo == CuadranteDatabaseHelper.falseValue) visibleWork = false;
		int visibleLibre = cursor.getInt(cursor.getColumnIndexOrThrow("visible_libre"));
		if (visibleLibre == CuadranteDatabaseHelper.trueValue) visibleFree = true;
		else if (visibleLibre == CuadranteDatabaseHelper.falseValue) visibleFree = false;
		// Both order values are copied as stored, with no check for gaps or duplicates.
		orderWork = cursor.getInt(cursor.getColumnIndexOrThrow("orden_trabajo"));
		orderFree = cursor.getInt(cursor.getColumnIndexOrThrow("orden_libre"));
		int borrable = cursor.getInt(cursor.getColumnIndexOrThrow("es_borrable"));
		if (borrable == CuadranteDatabaseHelper.trueValue) deletable = true;
		else if (borrable == CuadranteDatabaseHelper.falseValue) deletable = false;
	}
	
	public final int getId() {
		return (id);
	}
	
	public final void setCuadranteId(int cuadranteId) {
		this.cuadranteId = cuadranteId;
	}
	
	public final void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	public final void setVisibleWork(boolean visibleTrabajo) {
		this.visibleWork = visibleTrabajo;
	}
	
	public final String getLabel() {
		return (label);
	}
	
	public final void setLength(int length) {
		this.length = length;
	}
	
	public final void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	
	public final void setVisibleFree(boolean visibleLibre) {
		this.visibleFree = visibleLibre;
	}
	
	public final String getFieldName() {
		return (fieldName);
	}
	
	public final void setColumns(int columns) {
		this.columns = columns;
	}
	
	public final void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}
	
	public final String getFieldType() {
		return (fieldType);
	}
	
	public final void setOrderWork(int orderWork) {
		this.orderWork = orderWork;
	}
	
	public final int getLength() {
		return (length);
	}
	
	public final void setOrderFree(int orderFree) {
		this.orderFree = orderFree;
	}
	
	public final int getColumns() {
		return (columns);
	}
	
	public final boolean isVisibleWork() {
		return (visibleWork);
	}
	
	public final boolean isVisibleFree() {
		return (visibleFree);
	}
	
	public final int getOrderWork() {
		return (orderWork);
	}
	
	public final int getOrderFree() {
		return (orderFree);
	}
	
	public final boolean isDeletable() {
		return (deletable);
	}
}
