/*
 * Edits a shift pattern: a list of day-type codes shown in a seven-column grid, bounded by a start
 * and an end date. onCreate reads the pattern id from the intent, builds the day-type palette in
 * initDayTypes, then calls loadPattern to fill days, the dates and the start and end indices, and
 * to wire up the grid and the date buttons. showDayTypeDialog filters the palette for a tapped
 * cell and passes the choice to a CellOptionListener. guardar validates and then inserts or
 * updates the pattern in the database, while aplicarYGuardar validates and asks for confirmation
 * through dialog 3. The days list, the index fields and the date fields are shared state that the
 * adapters and listeners built with this activity can reach.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.adapter.DayTypeAdapter;
import com.landerex.adapter.HighlightGridAdapter;
import com.landerex.adapter.SimpleGridAdapter;
import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.ShiftPeriod;
import com.landerex.model.DayType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Patron extends Activity {

	/**
	 * Date picker listeners used by dialog ids 1 (start) and 2 (end) in onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = 
			new PatronDateSetListener(this);
	private DatePickerDialog.OnDateSetListener endDateListener = 
			new PatronEndDateSetListener(this);
	/**
	 * Indices 0 to 3 hold the fixed entries (minus sign, left arrow, right arrow, t2), and
	 * database types follow from index 4.
	 */
	DayType dayTypes[];
	/**
	 * One string per grid cell, with " " meaning an empty cell. Leading " " cells pad the pattern
	 * so that its first entry sits under its start weekday.
	 */
	ArrayList<String> days = new ArrayList<String>();
	/**
	 * Months come from Calendar.MONTH, so they are zero-based, which is also what DatePickerDialog
	 * takes.
	 */
	int startMonth, endMonth, startDay, endDay, startYear, endYear;
	Button startButton, endButton;
	HighlightGridAdapter adapter;
	/**
	 * Both indices stay -1 for a new pattern and after reset; validationMessage skips the
	 * blank-cell check while either one is negative.
	 */
	int startIndex = -1; // Indice de la primera posicion seleccionada
	int endIndex = -1; // Indice de la ultima posicion seleccionada
	/**
	 * -1 means a new pattern: it keeps the default header, loads a blank week, and makes guardar
	 * insert instead of update.
	 */
	int patternId = -1;
	/**
	 * Set from the database by loadPattern, and rebuilt from the form by guardar and
	 * aplicarYGuardar.
	 */
	ShiftPeriod pattern;
	/**
	 * One shared listener, reattached each time a new grid adapter is installed.
	 */
	AdapterView.OnItemClickListener itemClickListener = 
			new PatronItemClickListener(this);
	
	/**
	 * Every fixed entry gets available -1 and erasable false; available -1 is one of the
	 * conditions showDayTypeDialog requires before offering a type.
	 */
	private void initDayTypes() {
		// Inicializacion array tipos de dia
		// Tipos de dia predeterminados
		DayType signoMenos = new DayType();
		signoMenos.dayTypeId = getString(R.string.signoMenos);
		signoMenos.showId = getString(R.string.signoMenos);
		signoMenos.description = getString(R.string.suprimir_dia);
		signoMenos.color = "#A5A2A5";
		signoMenos.available = -1;
		signoMenos.erasable = false;
		DayType flechaIzq = new DayType();
		flechaIzq.dayTypeId = getString(R.string.flechaIzq);
		flechaIzq.showId = getString(R.string.flechaIzq);
		flechaIzq.description = getString(R.string.insertar_dia_izq);
		flechaIzq.color = "#A5A2A5";
		flechaIzq.available = -1;
		flechaIzq.erasable = false;
		DayType flechaDer = new DayType();
		flechaDer.dayTypeId = getString(R.string.flechaDer);
		flechaDer.showId = getString(R.string.flechaDer);
		flechaDer.description = getString(R.string.insertar_dia_der);
		flechaDer.color = "#A5A2A5";
		flechaDer.available = -1;
		flechaDer.erasable = false;
		DayType t2 = new DayType();
		t2.dayTypeId = getString(R.string.t2);
		t2.showId = getString(R.string.t2);
		t2.description = getString(R.string.turno2);
		t2.color = "#A5A2A5";
		t2.available = -1;
		t2.erasable = false;
		
		// Tipos de dia
		DayType tiposDia[] = CuadranteDatabaseHelper.getTiposDia(this);
		// Four fixed slots plus the database types. For example, 5 stored types give 9 entries,
		// with the stored ones at indices 4 to 8.
		dayTypes = new DayType[tiposDia.length + 4];
		dayTypes[0] = signoMenos;
		dayTypes[1] = flechaIzq;
		dayTypes[2] = flechaDer;
		dayTypes[3] = t2;
		for (int i = 0; i < tiposDia.length; i++)
			dayTypes[i + 4] = tiposDia[i];
	}

	private void loadPattern(int patternId) {
		if (patternId != -1) {
			pattern = CuadranteDatabaseHelper.getPatron(getApplicationContext(), patternId);
			EditText editName = (EditText) findViewById(R.id.PATRON_editNombre);
			editName.setText(pattern.getName());
			// The stored pattern string is split into one entry per day.
			days = StorageHelper.splitQuoted(pattern.getPattern());
			CalendarDate stDate = new CalendarDate(), enDate = new CalendarDate();
			// If either date fails to parse, both dates fall back to a new CalendarDate, as the
			// new-pattern branch does for today.
			try {
				stDate.setTime(CalendarDate.dateTimeFormat.parse(pattern.getStartDate()));
				enDate.setTime(CalendarDate.dateTimeFormat.parse(pattern.getEndDate()));
			} catch (ParseException e) {
				stDate = new CalendarDate();
				enDate = new CalendarDate();
			}
			// Cargar fecha inicio
			startDay = stDate.get(Calendar.DAY_OF_MONTH);
			startMonth = stDate.get(Calendar.MONTH);
			startYear = stDate.get(Calendar.YEAR);
			// Cargar fecha fin
			endDay = enDate.get(Calendar.DAY_OF_MONTH);
			endMonth = enDate.get(Calendar.MONTH);
			endYear = enDate.get(Calendar.YEAR);
			// Definir texto fecha inicio en boton
			startButton = (Button) findViewById(R.id.PATRON_editFechaInicio);
			endButton = (Button) findViewById(R.id.PATRON_editFechaFin);
			String fechaInicioButton = CalendarDate.twoDigits(startDay) + " " + CalendarDate.monthAbbreviation(getResources(), startMonth) + " " + CalendarDate.twoDigits(startYear);
			startButton.setText(fechaInicioButton);
			String fechaFinButton = CalendarDate.twoDigits(endDay) + " " + CalendarDate.monthAbbreviation(getResources(), endMonth) + " " + CalendarDate.twoDigits(endYear);
			endButton.setText(fechaFinButton);
			
			// Desplazar el patron hasta el dia de la semana de la fecha inicio
			startIndex = stDate.isoWeekday() - 1; 
			for (int i = 0; i < startIndex; i++)
				days.add(0, " ");
			// One past the last stored entry: 5 entries with startIndex 2 give endIndex 7.
			endIndex = days.size();
			/* Limitar endIndex a la fecha fin */
			int dif = Long.valueOf(enDate.daysSince(stDate)).intValue();
			// Three cases follow. First, an empty list gets endIndex startIndex + 1. Second, if
			// the range is at least as long as the pattern and the last cell is filled, endIndex
			// moves one past it (with 5 entries, startIndex 2 and dif 10, endIndex goes from 7 to
			// 8). Third, if the pattern is longer than the range, the cells are truncated to dif +
			// 1 (with startIndex 2, endIndex 12 and dif 4, endIndex becomes 7, keeping 5 entries).
			if (dif > 0 && (endIndex == -1 || endIndex == 0))
				endIndex = startIndex + 1; 
			else if (dif > 0 && dif >= (endIndex - startIndex) && (startIndex == endIndex || days.size() > (endIndex - 1) && !days.get(endIndex - 1).equals(" ")))
				endIndex++; 
			else if (dif > 0 && dif + 1 < (endIndex - startIndex)) {
				int nuevoFin = dif + 1 + startIndex;
				if (nuevoFin < endIndex)
					endIndex = nuevoFin;
			}
			// Copies the first endIndex cells but stops at the list's end, so an endIndex one past
			// the end adds no cell.
			ArrayList<String> temp = new ArrayList<String>();
			for (int i = 0; i < endIndex; i++)
				if (i < days.size())
					temp.add(days.get(i));
			// A partir de endIndex no pueden estar ocupadas
			// Rellenar dias hasta completar semana (7 dias)
			int rest = 0;
			if (temp.size() % 7 > 0)
				rest = 7 - (temp.size() % 7);
			else if (temp.size() == 0)
				rest = 7;
			for (int i = 0; i < rest; i++)
				temp.add(" ");
			days = temp;
			
			// A loaded pattern opens straight into editing: the grid and its buttons are shown and
			// the placeholder message is hidden.
			GridView gv = (GridView) findViewById(R.id.gridview);
			LinearLayout botones = (LinearLayout) findViewById(R.id.PATRON_botonesPatron);
			TextView mensaje = (TextView) findViewById(R.id.PATRON_txtMensajePatron);
			mensaje.setVisibility(View.GONE);
	        gv.setVisibility(View.VISIBLE);
	        botones.setVisibility(View.VISIBLE);
	        Button botonFin = (Button) findViewById(R.id.PATRON_editFechaFin);
	        botonFin.setEnabled(true);
	        Button botonSem = (Button) findViewById(R.id.PATRON_botonAniadirSemana);
	        botonSem.setEnabled(true);
	        // Deleting a week is allowed only while more than one row exists, which eliminarSemana
	        // relies on.
	        if (days.size() > 7) {
	        	Button botonDel = (Button) findViewById(R.id.PATRON_botonEliminarSemana);
	        	botonDel.setEnabled(true);
	        }
		}
		else {
			// New pattern: one blank week, indices left at -1, today's date for both ends, and the
			// end date and week buttons disabled.
			String temp[] = {" "," "," "," "," "," "," "};
			days = new ArrayList<String>(Arrays.asList(temp));
			CalendarDate today = new CalendarDate();

			startDay = today.get(Calendar.DAY_OF_MONTH);
			startMonth = today.get(Calendar.MONTH);
			startYear = today.get(Calendar.YEAR);
			endDay = today.get(Calendar.DAY_OF_MONTH);
			endMonth = today.get(Calendar.MONTH);
			endYear = today.get(Calendar.YEAR);
			Button botonFin = (Button) findViewById(R.id.PATRON_editFechaFin);
			botonFin.setEnabled(false);
			Button botonSem = (Button) findViewById(R.id.PATRON_botonAniadirSemana);
			botonSem.setEnabled(false);
			Button botonDel = (Button) findViewById(R.id.PATRON_botonEliminarSemana);
			botonDel.setEnabled(false);
		}
		// Shared by both branches: the adapter receives the current days and indices, so it must
		// be rebuilt after they are set above.
		GridView gridview = (GridView) findViewById(R.id.gridview);
		adapter = new HighlightGridAdapter(this, dayTypes, days, startIndex, endIndex);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(itemClickListener);
        
        // Inicializar boton fechas
        startButton = (Button) findViewById(R.id.PATRON_editFechaInicio);
        startButton.setOnClickListener(new PatronDialog1ClickListener(this));
        
        endButton = (Button) findViewById(R.id.PATRON_editFechaFin);
        endButton.setOnClickListener(new PatronDialog2ClickListener(this));
	}

	/**
	 * - Nombre
	 * - Fecha inicio
	 * - Fecha fin
	 * - Posiciones llenas
	 * 
	 * Mensaje de error por orden 
	 */
	private String validationMessage() {
		// Returns "" when the form is valid. Otherwise it returns one "- label." line per problem,
		// joined by "\n", in the order name, start date, end date, blank positions.
		String mensaje = "";
		EditText editNombre = (EditText) findViewById(R.id.PATRON_editNombre);
		String nombre = editNombre.getText().toString();
		if (nombre == null || (nombre != null && nombre.equals("")))
			mensaje += "- " + getString(R.string.nombre_patron) + ".";
		Button fi = (Button) findViewById(R.id.PATRON_editFechaInicio);
		// The date buttons' text is the only record of whether a date was chosen; reset clears it
		// to "".
		String sfi = fi.getText().toString();
		if (sfi == null || (sfi != null && sfi.equals(""))) {
			if (!mensaje.equals(""))
				mensaje += "\n";
			mensaje += "- " + getString(R.string.fechaInicio) + ".";
		}
		Button ff = (Button) findViewById(R.id.PATRON_editFechaFin);
		String sff = ff.getText().toString();
		if (sff == null || (sff != null && sff.equals(""))) {
			if (!mensaje.equals(""))
				mensaje += "\n";
			mensaje += "- " + getString(R.string.fechaFin) + ".";
		}
		String sposiciones_llenas = "";
		if (startIndex >= 0 && endIndex >= 0) {
			int diferencia = (endIndex - 1);
			// Example: startIndex 0 and endIndex 5 check indices 0 to 3. startIndex 2 and endIndex
			// 9 check 2 to 7.
			for (int i = startIndex; i < diferencia; i++)
				if (i < days.size() && days.get(i).equals(" ")) {
					if (!sposiciones_llenas.equals(""))
						sposiciones_llenas += ", ";
					// Reported positions are grid indices counted from 0, including the leading
					// padding, for example "3, 5".
					sposiciones_llenas += i;
				}
		}
		if (!sposiciones_llenas.equals("")) {
			if (!mensaje.equals(""))
				mensaje += "\n";
			mensaje += "- " + getString(R.string.posicion) + " " + sposiciones_llenas + ".";
		}
		return mensaje;
	}

	/**
	 * Selecciona un tipo de dia
	 * @param view celda
	 * @param posicion de la celda
	 */
	public final void showDayTypeDialog(View view, int posicion) {
		// Bloque de insert de flecha
		CalendarDate fechaInicio = new CalendarDate(startDay, startMonth, startYear);
		// The day span of the chosen dates; it is also passed to CellOptionListener for the chosen
		// option.
		int dif = Long.valueOf(new CalendarDate(endDay, endMonth, endYear).daysSince(fechaInicio)).intValue();
		boolean allowLeftArrow = true;
		boolean allowRightArrow = true;
		// No left insertion on the first pattern cell, and no insertion on either side once the
		// pattern fills the whole date range and its last cell is set. Example: dif 6 and seven
		// filled cells disable both arrows. A last cell past the list's end counts as blank.
		if (posicion == startIndex || ((endIndex - startIndex) == dif + 1 && days.size() > (endIndex - 1) && !days.get(endIndex - 1).equals(" ")))
			allowLeftArrow = false;
		if ((endIndex - startIndex) == dif + 1 && days.size() > (endIndex - 1) && !days.get(endIndex - 1).equals(" "))
			allowRightArrow = false;
		
		// Cells are expected to be RelativeLayouts holding a TextView with id valor.
		TextView idTipoDia = (TextView) ((RelativeLayout) view).findViewById(R.id.valor);
		
		// Mostrar el dialogo de seleccion de tipo de dia
		boolean existeDia = (idTipoDia != null && idTipoDia.getText() != null && 
				!idTipoDia.getText().equals("") && !idTipoDia.getText().equals(" "));
		// Generar array de diccionario para el dialogo
		List tiposDia = new ArrayList();
		// Year filter: when both dates share a year, a type qualifies if its year is 0, -1 or that
		// year; when the dates span different years, only types with year 0 or -1 qualify. Types
		// must also have available -1, and arrows appear only when allowed.
		for (int pos = 0; pos < dayTypes.length; pos++) {
			Map item = new HashMap();
			if ((((dayTypes[pos].year == 0 || dayTypes[pos].year == -1 || 
					(dayTypes[pos].year >= startYear && dayTypes[pos].year <= endYear)) && 
					startYear == endYear) || (startYear != endYear && 
							(dayTypes[pos].year == 0 || dayTypes[pos].year == -1)))
					&& dayTypes[pos].available == -1 && 
					(!dayTypes[pos].showId.equals(getString(R.string.flechaIzq)) && 
							!dayTypes[pos].showId.equals(getString(R.string.flechaDer)) 
							|| dayTypes[pos].showId.equals(getString(R.string.flechaIzq)) && 
								allowLeftArrow
								|| dayTypes[pos].showId.equals(getString(R.string.flechaDer)) && 
									allowRightArrow)) { 
				// Si es la primera posicion no mostrar la flecha izquierda
				// Si es la ultima posicion no mostrar la flecha derecha
				if (dayTypes[pos].showId.equals(getString(R.string.t2))) {
					if (existeDia) {
						item.put("text1", dayTypes[pos].showId);
						item.put("text2", dayTypes[pos].description);
						tiposDia.add(item);
					}
				}
				else {
					item.put("text1", dayTypes[pos].showId);
					item.put("text2", dayTypes[pos].description);
					tiposDia.add(item);
				}
			}
		}
		// Meterlos en un array dayTypes
		DayType finalArray[] = new DayType[tiposDia.size()];
		int j = 0;
		for (int i = 0; i < dayTypes.length; i++) {
			if ((((dayTypes[i].year == 0 || dayTypes[i].year == -1 || 
					(dayTypes[i].year >= startYear && dayTypes[i].year <=  endYear)) && 
					startYear == endYear) || (startYear != endYear && 
							(dayTypes[i].year == 0 || dayTypes[i].year == -1)))
							&& dayTypes[i].available == -1 && 
							(!dayTypes[i].showId.equals(getString(R.string.flechaIzq)) && 
									!dayTypes[i].showId.equals(getString(R.string.flechaDer)) 
									|| dayTypes[i].showId.equals(getString(R.string.flechaIzq)) && 
										allowLeftArrow
										|| dayTypes[i].showId.equals(getString(R.string.flechaDer)) && 
											allowRightArrow) && 
							(!dayTypes[i].showId.equals(getString(R.string.t2)) || 
									existeDia)) {
				finalArray[j] = dayTypes[i];
				j++;
			}
		}
		DayTypeAdapter adapterDialog = new DayTypeAdapter(this, 
			finalArray, tiposDia);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dia));
		// The listener receives the filtered array, so a row index maps directly to the type shown
		// on that row.
		builder.setAdapter(adapterDialog, new CellOptionListener(this, finalArray, posicion, dif));
		builder.setOnCancelListener(new PatronCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		AlertDialog.Builder dialogBuilder = null;
		DatePickerDialog dialog = null;
		AlertDialog alert = null;
		switch (id) {
		// Activity's managed dialogs call onCreateDialog only on the first showDialog for an id,
		// so a picker starts from the field values as they were at that first call.
		case 1:
			dialog = new DatePickerDialog(this, 
					startDateListener, startYear, startMonth, startDay);	    
			break;
		case 2:
			dialog = new DatePickerDialog(this, 
					endDateListener, endYear, endMonth, endDay);	    
			break;
		case 3:
			// Confirmar insertar cuadrante
        	dialogBuilder = new AlertDialog.Builder(this);
       		dialogBuilder.setMessage(getString(R.string.aplicar_patron));
       		
       		dialogBuilder.setCancelable(false);
       		InsertCuadranteDialogListener listener = 
					new InsertCuadranteDialogListener(this);
       		
       		dialogBuilder.setOnCancelListener(
       				new InsertCuadranteCancelListener(this));
        		
       		// Yes and No share one listener, which receives the button that was pressed.
       		dialogBuilder.setPositiveButton(android.R.string.yes, listener);
       		dialogBuilder.setNegativeButton(android.R.string.no, listener);
       		
       		alert = dialogBuilder.create();
			break;
		case 4:
			// Opcion no disponible, solo pro
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setIcon(R.drawable.dialog_alert);
			dialogBuilder.setTitle(getString(R.string.opcion_no_disponible));
			String mensaje = getString(R.string.opcion) + " \"" +
		  			getString(R.string.turno2) + "\" " + 
		  			getString(R.string.disponible_cuadraturnos_pro) +
		  			"\n" + getString(R.string.proximamente_google_play);
			dialogBuilder.setMessage(mensaje);
			dialogBuilder.setCancelable(false);
			OptionDialogClickListener dialogListener = 
					new OptionDialogClickListener(this);
			dialogBuilder.setOnCancelListener(
					new PatronDialog4CancelListener(this));
			
			dialogBuilder.setNeutralButton(R.string.cerrarDialog, 
					dialogListener);
    		alert = dialogBuilder.create();
			break;
		case 5:
			String mensajeDialog5 = "";
			// With no args, the dialog shows an empty message.
			if (args != null)
				mensajeDialog5 = args.getString("Error");
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setIcon(R.drawable.dialog_alert);
			dialogBuilder.setTitle(getString(R.string.patrones));
			dialogBuilder.setMessage(mensajeDialog5);
			dialogBuilder.setCancelable(false);
			PatronDialog5ClickListener patronDialog5Listener = 
					new PatronDialog5ClickListener(this);
			dialogBuilder.setOnCancelListener(
					new PatronDialog5CancelListener(this));
			
			dialogBuilder.setNeutralButton(getString(R.string.cerrarDialog), 
					patronDialog5Listener);
    		alert = dialogBuilder.create();
			break;
		default:
			break;
		}
	    return alert != null ? alert : dialog;
	}
	
	/**
	 * Restablecer el patron
	 * @param view
	 */
	public void reset(View view) {
		// Returns the screen to the new-pattern state: no selection, one blank week, today's
		// dates, blank name and date texts (which validationMessage treats as unset), only the
		// start date enabled, and the grid hidden behind the message.
		startIndex = -1;
	    endIndex = -1;
		// Restaurar variables globales
		String temp[] = {" "," "," "," "," "," "," "};
		days = new ArrayList<String>(Arrays.asList(temp));
		
		// The adapter is rebuilt because days now refers to a new list.
		GridView gridview = (GridView) findViewById(R.id.gridview);
		adapter = new HighlightGridAdapter(this, dayTypes, days, startIndex, endIndex);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(itemClickListener);
		
		CalendarDate today = new CalendarDate();

		startDay = today.get(Calendar.DAY_OF_MONTH);
		startMonth = today.get(Calendar.MONTH);
		startYear = today.get(Calendar.YEAR);
		endDay = today.get(Calendar.DAY_OF_MONTH);
		endMonth = today.get(Calendar.MONTH);
		endYear = today.get(Calendar.YEAR);
		EditText nombre = (EditText) findViewById(R.id.PATRON_editNombre);
		nombre.setText("");
		Button fechaInicio = (Button) findViewById(R.id.PATRON_editFechaInicio);
		fechaInicio.setText("");
		fechaInicio.setEnabled(true);
		Button fechaFin = (Button) findViewById(R.id.PATRON_editFechaFin);
		fechaFin.setText("");
		fechaFin.setEnabled(false);
		Button botonSem = (Button) findViewById(R.id.PATRON_botonAniadirSemana);
		botonSem.setEnabled(false);
		Button botonDel = (Button) findViewById(R.id.PATRON_botonEliminarSemana);
		botonDel.setEnabled(false);
		LinearLayout botones = (LinearLayout) findViewById(R.id.PATRON_botonesPatron);
		TextView mensaje = (TextView) findViewById(R.id.PATRON_txtMensajePatron);
		mensaje.setVisibility(View.VISIBLE);
        gridview.setVisibility(View.GONE);
        botones.setVisibility(View.GONE);
	}
	
	/**
	 * Anadir una semana vacia al patron
	 * @param view
	 */
	public void aniadirSemana(View view) {
		// Grows the list in place and notifies the current adapter, instead of rebuilding it as
		// eliminarSemana does.
		for (int i = 0; i < 7; i++)
			days.add(" ");
		adapter.notifyDataSetChanged();
		if (days.size() > 7) {
			Button botonDel = (Button) findViewById(R.id.PATRON_botonEliminarSemana);
			botonDel.setEnabled(true);
		}
	}
	
	/**
	 * Eliminar la ultima semana del patron
	 * @param view
	 */
	public void eliminarSemana(View view) {
		// Needs at least 7 cells. The delete button is enabled only when there are more than 7.
		for (int i = 0; i < 7; i++)
			days.remove(days.size() - 1);
		// Example: 21 cells with endIndex 18 leave 14 cells and set endIndex to 15.
		if (endIndex > days.size())
			endIndex = days.size() + 1;
		GridView gridview = (GridView) findViewById(R.id.gridview);
		adapter = new HighlightGridAdapter(getApplicationContext(), dayTypes, days, startIndex, endIndex);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(itemClickListener);
		// With one week left, deleting is disabled again, which keeps the removal above within
		// bounds.
		if (days.size() <= 7) {
			Button botonDel = (Button) findViewById(R.id.PATRON_botonEliminarSemana);
			botonDel.setEnabled(false);
		}
	}
	
	public void cancel(View view) {
		finish();
	}
	
	/**
	 * - Validaciones
	 * 		+ Nombre no vacio
	 * 		+ Fecha inicio no puesta
	 * 		+ Fecha fin no puesta
	 * 		+ Si hay una posicion sin rellenar
	 * - Guardar patron
	 */
	public void guardar(View view) {
		// Validaciones, si hay errores mostrar mensaje
		// Obtener todas las posiciones vacias y mostrar mensaje
		String mensajeError = validationMessage();
		// An empty message means every check passed.
		if (mensajeError.equals("")) {
			// Crear un objeto patron y almacenarlo en BDD
			EditText editNombre = (EditText) findViewById(R.id.PATRON_editNombre);
			String nombre = editNombre.getText().toString();
			
			// The whole days list is stored as shown, including the leading padding cells.
			pattern = new ShiftPeriod(nombre, new CalendarDate(startDay, startMonth, startYear),
					new CalendarDate(endDay, endMonth, endYear), days);
			try {
				// patternId -1 inserts a new row; any other id is set on the pattern, which is
				// then updated.
				if (patternId == -1)
					CuadranteDatabaseHelper.insertPatron(getApplicationContext(), pattern);
				else {
					pattern.setId(patternId);
					CuadranteDatabaseHelper.updatePatron(getApplicationContext(), pattern);
				}
				// Result 1 and finish happen only on success. On AppException the message is shown
				// and the screen stays open for correction.
				setResult(1);
				finish();
			} catch (AppException e) {
				Toast toast = Toast.makeText(getApplicationContext(),
						e.getMessage(), Toast.LENGTH_LONG);
				toast.show();
			}
		}
		else {
			Toast toast = Toast.makeText(getApplicationContext(),
				getString(R.string.revise_campos) + "\n" + mensajeError, Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	/**
	 * - Validar el patron y pedir confirmacion para aplicarlo
	 */
	public void aplicarYGuardar(View view) {
		// Validaciones, si hay errores mostrar mensaje
		// Obtener todas las posiciones vacias y mostrar mensaje
		String mensajeError = validationMessage();
		if (mensajeError.equals("")) {
			// Crear un objeto patron
			EditText editNombre = (EditText) findViewById(R.id.PATRON_editNombre);
			String nombre = editNombre.getText().toString();
			
			// The pattern is kept in the field, where the confirmation dialog's listener, built
			// with this activity, can reach it.
			pattern = new ShiftPeriod(nombre, new CalendarDate(startDay, startMonth, startYear),
					new CalendarDate(endDay, endMonth, endYear), days);
			showDialog(3);
		}
		else {
			Toast toast = Toast.makeText(getApplicationContext(),
				getString(R.string.revise_campos) + "\n" + mensajeError, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras with an "id": -1 opens a blank pattern, and any
		// other value loads that stored pattern.
		patternId = bundle.getInt("id");
		setContentView(R.layout.patron);
		if (patternId != -1) {
			TextView cabecera = (TextView) findViewById(R.id.PATRON_cabecera);
			cabecera.setText(getString(R.string.modificar_patron));
		}
		// The header runs from Monday to Sunday, matching the padding that loadPattern derives
		// from isoWeekday.
		String temp[] = 
			{getString(R.string.lunes), getString(R.string.martes), 
						getString(R.string.miercoles), getString(R.string.jueves), 
						getString(R.string.viernes), getString(R.string.sabado), 
						getString(R.string.domingo)};
		ArrayList dias = new ArrayList(Arrays.asList(temp));
		GridView gridview = (GridView) findViewById(R.id.gridview_diasSemana);
		SimpleGridAdapter adapter = new SimpleGridAdapter(this, dias);
        gridview.setAdapter(adapter);
        gridview.setOnTouchListener(new PatronTouchListener(this));
        
        // Inicializar el array de tipos de dia
        initDayTypes();
        
        loadPattern(patternId);
	}
}
