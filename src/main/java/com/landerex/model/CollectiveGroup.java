/*
 * Holds a colleague group with its name and four flags; the cursor constructor converts the flags
 * from the database's integer true and false values.
 */
package com.landerex.model;

import android.database.Cursor;

import com.landerex.database.CuadranteDatabaseHelper;

/** Clase que contiene la información de los "colectivos" (grupos o categorias de trabajo - compañeros) . */
public final class CollectiveGroup {
	
	public int id;
	public String name;
	public boolean selected, pmFields, generalFields, notesFields;
	
	public CollectiveGroup() {}
	
	public CollectiveGroup(Cursor cursor) {
		// Columns are read from the cursor's current row, and any missing one makes
		// getColumnIndexOrThrow throw IllegalArgumentException.
		id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		name = cursor.getString(cursor.getColumnIndexOrThrow("colectivo"));
		int selectedValue = cursor.getInt(cursor.getColumnIndexOrThrow("seleccionado"));
		// Each of the four flags becomes true only for trueValue. A value matching neither
		// trueValue nor falseValue leaves the field at its default, false.
		if (selectedValue == CuadranteDatabaseHelper.trueValue) selected = true;
		else if (selectedValue == CuadranteDatabaseHelper.falseValue) selected = false;
		int pmFieldsValue = cursor.getInt(cursor.getColumnIndexOrThrow("campos_PM"));
		if (pmFieldsValue == CuadranteDatabaseHelper.trueValue) pmFields = true;
		else if (pmFieldsValue == CuadranteDatabaseHelper.falseValue) pmFields = false;
		int generalFieldsValue = cursor.getInt(cursor.getColumnIndexOrThrow("campos_generales"));
		if (generalFieldsValue == CuadranteDatabaseHelper.trueValue) generalFields = true;
		else if (generalFieldsValue == CuadranteDatabaseHelper.falseValue) generalFields = false;
		int notesFieldsValue = cursor.getInt(cursor.getColumnIndexOrThrow("campos_notas"));
		if (notesFieldsValue == CuadranteDatabaseHelper.trueValue) notesFields = true;
		else if (notesFieldsValue == CuadranteDatabaseHelper.falseValue) notesFields = false;
	}
}
