package com.landerex.model;

import android.content.res.Resources;
import android.database.Cursor;

import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.cuadraturnos_free.R;

/** Clase que contiene la informacion de tipos o clases de turno. */
public final class ShiftType {
	
	public String typeId, showId, description, color, spentHours, availableHours, year;
	public int available, spent;
	public boolean worked;
	
	public ShiftType() {}
	
	/**
	 * With hours and a format present but the format neither "HYM" nor "DEC", spentHours and
	 * availableHours stay null rather than "--".
	 */
	public ShiftType(Resources resources, Cursor c, String hoursFormat) {
		
		typeId = c.getString(c.getColumnIndexOrThrow("id_tipo_dia"));
		showId = c.getString(c.getColumnIndexOrThrow("id_show"));
		String desc = c.getString(c.getColumnIndexOrThrow("descripcion"));
		// A non-null description is treated as a string resource name. If there is no such string,
		// the raw text is kept.
		try {
			if (desc != null) {
				int resIdDesc = resources.getIdentifier(desc, "string", "com.landerex.cuadraturnos_free");
				desc = resources.getString(resIdDesc);
			}
		} catch (Resources.NotFoundException nfe) {}
		description = desc;
		
		int disp = c.getInt(c.getColumnIndexOrThrow("disponibles"));
		String periodicity = c.getString(c.getColumnIndexOrThrow("perioricidad"));
		// The stored count is scaled by the periodicity code: "S" doubles it, "T" multiplies it by
		// 4, and "M" by 12. For example, 3 with "T" gives 12. A null or unknown code leaves the
		// count unchanged.
		if (periodicity != null) {
			if (periodicity.equals("S")) {
				disp *= 2;
			}
			else if (periodicity.equals("T")) {
				disp *= 4;
			}
			else if (periodicity.equals("M")) {
				disp *= 12;
			}
		}
		// available is scaled before the hours are worked out, so availableHours uses the scaled
		// count.
		available = disp;
		spent = c.getInt(c.getColumnIndexOrThrow("GASTADOS"));
		
		int workedValue = c.getInt(c.getColumnIndexOrThrow("es_trabajado"));
		if (workedValue == CuadranteDatabaseHelper.trueValue) worked = true;
		else if (workedValue == CuadranteDatabaseHelper.falseValue) worked =  false;
		
		color = c.getString(c.getColumnIndexOrThrow("color"));
		
		String shiftHours = c.getString(c.getColumnIndexOrThrow("horas_turno"));
		// si la cantidad de horas del tipo de turno no es null ni tampoco
		// el formato de horas es null
		if (shiftHours != null && hoursFormat != null) {
			// si el formato de las horas es hora y minutos...
			if (hoursFormat.equals("HYM")) {
				// control de excepciones por si no se puede obtener la cantidad de horas y minutos del turno
				try {
					// obtenemos la cantidad de horas y minutos
					String hrs = shiftHours.substring(0, shiftHours.indexOf(resources.getString(R.string.horas_abr))).trim();
					// Minutes start two characters after the start of the hours abbreviation and
					// end at the minutes abbreviation. If either abbreviation is missing,
					// substring throws StringIndexOutOfBoundsException, caught below as unknown hours.
					String min = shiftHours.substring(shiftHours.indexOf(resources.getString(R.string.horas_abr)) + 2, shiftHours.indexOf(resources.getString(R.string.minutos_abr))).trim();
					// las convertimos a enteros
					int hours = Integer.valueOf(hrs);
					int minutes = Integer.valueOf(min);
					// multiplicamos las horas y minutos por la cantidad de veces que ha sido "gastado" dicho tipo de turno,
					// aprovechamos y actualizamos tambien los minutos para cuando se pase de 59
					hours *= spent;
					minutes *= spent;
					// Carry whole hours out of the minutes. For example, 7 hours 30 minutes spent
					// 3 times gives 21 hours 90 minutes, then 22 hours 30 minutes.
					hours += Integer.valueOf(minutes / 60);
					minutes %= 60;
					
					// A total of whole hours omits the minutes part.
					if (minutes == 0) {
						spentHours = Integer.toString(hours) + resources.getString(R.string.horas_abr);
					}
					else {
						spentHours = Integer.toString(hours) + resources.getString(R.string.horas_abr) + " " + Integer.toString(minutes) + resources.getString(R.string.minutos_abr);
					}
					
					// multiplicamos las horas y minutos por la cantidad de veces que puede ser gastado dicho tipo de turno,
					// aprovechamos y actualizamos tambien los minutos para cuando se pase de 59
					hours = Integer.valueOf(hrs) * available;
					minutes = Integer.valueOf(min) * available;
					hours += Integer.valueOf(minutes / 60);
					minutes %= 60;
					
					if (minutes == 0) {
						availableHours = Integer.toString(hours) + resources.getString(R.string.horas_abr);
					}
					else {
						availableHours = Integer.toString(hours) + resources.getString(R.string.horas_abr) + " " + Integer.toString(minutes) + resources.getString(R.string.minutos_abr);
					}
				} catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
					spentHours = "--";
					availableHours = "--";
				}
			} else if (hoursFormat.equals("DEC")) { // si el formato de las horas del turno es en formato decimal...
				// Hours not in decimal form, such as hours-and-minutes text, show as unknown.
				try {
					// convertimos la cantidad de horas en formato decimal a double
					Double hrs = Double.valueOf(shiftHours);
					// multiplicamos las horas por la cantidad de veces que ha sido "gastado" dicho tipo de turno
					double hours = hrs * spent;
					spentHours = Double.toString(hours) + resources.getString(R.string.horas_abr);
					// y multiplicamos las horas por la cantidad de veces que puede ser gastado dicho tipo de turno
					hours = hrs * available;
					availableHours = Double.toString(hours) + resources.getString(R.string.horas_abr);
				} catch (NumberFormatException nfe) {
					spentHours = "--";
					availableHours = "--";
				}
			}
		} else { // si la cantidad de horas no esta establecida o no hay formato de horas
			spentHours = "--";
			availableHours = "--";
		}
		
		// The year is kept as the string the query returns.
		year = c.getString(c.getColumnIndexOrThrow("YEAR"));
	}
}
