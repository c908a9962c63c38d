/*
 * Shows a form for creating or editing a shift swap between two days with a colleague. onCreate
 * reads the intent extras, where an id of -1 means a new swap, and either preloads the first day
 * or calls loadChange to fill every field from the stored ShiftEntry. The fields date1/date2, the
 * day/month/year ints and dayInfo1/dayInfo2 are shared across methods: onCreateDialog seeds its
 * pickers from the ints, and guardar reads the dates and day entries. guardar checks all fields,
 * inserts or updates the swap, marks each day as changed, and returns the chosen days to the
 * caller.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.DutyEntry;
import com.landerex.model.ShiftEntry;
import com.landerex.model.DayType;

import java.text.ParseException;
import java.util.Date;

public class CambioDia extends Activity {

	Button dateButton1, dateButton2;
	CalendarDate date1, date2;
	int day1, month1, year1, day2, month2, year2;
	/**
	 * Loaded in onCreate and used for two-way lookups between a type's id and its description.
	 * Spinner position i+1 holds the description of dayTypes[i].
	 */
	static DayType[] dayTypes;
	/**
	 * Shared by both spinners, so both show the same list with the prompt at position 0.
	 */
	ArrayAdapter dayTypeAdapter;
	/**
	 * Set to -1 for a new swap, or to the database id of the swap being edited. It is also sent
	 * back in the result intent.
	 */
	private int changeId;

	// Dia del cambio actual
	DutyEntry dayInfo1;
	// Dia del cambio solicitado
	DutyEntry dayInfo2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Resources res = this.getResources();
		
	    Bundle extras = getIntent().getExtras();
	    // Bundle.getInt returns 0 when "id" is absent, and 0 is handled as an existing swap, not
	    // as a new one.
	    changeId = extras.getInt("id");
	    String day = extras.getString("day");
	    String month = extras.getString("month");
	    String year = extras.getString("year");
	    
		// Solicitamos todos los tipos de día
		dayTypes = CuadranteDatabaseHelper.getTiposDia(this);

		setContentView(R.layout.cambio_dia);

		Spinner sp1 = (Spinner)findViewById(R.id.DC_tipoDia1Selector);
		Spinner sp2 = (Spinner)findViewById(R.id.DC_tipoDia2Selector);
        // The array has one extra slot for the prompt. For example, with 3 day types it has length
        // 4, and dayTypes[2] sits at index 3.
        String []nombres = new String[dayTypes.length + 1];
        nombres[0] = this.getString(R.string.seleccionaTipoDia);
        for(int i = 0; i < dayTypes.length; i++ ) {
        	nombres[i + 1] = dayTypes[i].description;
        }
		dayTypeAdapter =
		    new ArrayAdapter(this,android.R.layout.simple_spinner_item, nombres);
		dayTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(dayTypeAdapter);
		sp2.setAdapter(dayTypeAdapter);
		
		
		// Three modes follow: editing an existing swap, a new swap with a preselected first day,
		// or a new swap with no day given.
		if(changeId == -1) {
			
			// Caso nuevo cambio
			if(day != null && month != null && year != null) {
				
				// El dia seleccionado
				day1 = Integer.valueOf(day);
				month1 = Integer.valueOf(month);
				year1 = Integer.valueOf(year);
				date1 = new CalendarDate(day1, month1, year1);
				
			    // The label is the weekday name, the day number, the month name and the year, each
			    // separated by a space. The month is passed exactly as parsed from the extras.
			    String dateDate = CalendarDate.weekdayName(res, date1.isoWeekday()) +" " +
			    		day + " " +
			    		CalendarDate.monthName(res, Integer.valueOf(month)) + " " + 
			    		year;
				
			    dateButton1 = (Button)findViewById(R.id.DC_botonFecha1);
				dateButton1.setText(dateDate);
				// When the first day comes from the caller it is fixed, so both its date button
				// and its clear button are disabled.
				dateButton1.setEnabled(false);
				
				final Button borrarFecha1 = (Button)findViewById(R.id.DC_botonBorrarFecha1);
				borrarFecha1.setEnabled(false);

				// Dia elegido para el cambio
				date2 = new CalendarDate();
				// The second date defaults to today so that its picker has a starting value, while
				// its button keeps the layout's default text.
				day2 = date2.get(CalendarDate.DAY_OF_MONTH);
				month2 = date2.get(CalendarDate.MONTH);
				year2 = date2.get(CalendarDate.YEAR);

				dateButton2 = (Button)findViewById(R.id.DC_botonFecha2);

				// Only this branch loads dayInfo1 from the database. In the blank new-swap branch
				// it stays null until something else sets it.
				updateDayType(date1);
				
			} else {
				date1 = new CalendarDate();
				date2 = new CalendarDate();
				day1 = date1.get(CalendarDate.DAY_OF_MONTH);
				month1 = date1.get(CalendarDate.MONTH);
				year1 = date1.get(CalendarDate.YEAR);
				
				day2 = date2.get(CalendarDate.DAY_OF_MONTH);
				month2 = date2.get(CalendarDate.MONTH);
				year2 = date2.get(CalendarDate.YEAR);

				dateButton1 = (Button)findViewById(R.id.DC_botonFecha1);
				dateButton2 = (Button)findViewById(R.id.DC_botonFecha2);

			}
		} else {
			TextView realizar = (TextView)findViewById(R.id.DC_realizarCambio);
			realizar.setText(getString(R.string.modificarCambio));
			loadChange(changeId);
		}
		
		// The buttons are looked up again so the listeners are attached in all three modes,
		// whichever branch ran above.
		dateButton1 = (Button)findViewById(R.id.DC_botonFecha1);
		dateButton1.setOnClickListener(new CambioDiaClickListener(this));
		dateButton2 = (Button)findViewById(R.id.DC_botonFecha2);
		dateButton2.setOnClickListener(new CambioDiaBotonListener(this));
	}
	
	static final int DATE_DIALOG1_ID = 1;
	static final int DATE_DIALOG2_ID = 2;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 1 and 2 return null. Each picker opens at the matching day/month/year
		// fields, so those fields must stay in step with date1 and date2.
		DatePickerDialog datePicker = null;
		switch (id) {
		case DATE_DIALOG1_ID:
			datePicker = new DatePickerDialog(this, new CambioDiaDateListener(this), year1, month1, day1);
			break;
		case DATE_DIALOG2_ID:
			datePicker = new DatePickerDialog(this, new ChangeDayDateSetListener(this), year2, month2, day2);
			break;
		}
		return datePicker;
	}

	private void updateDayType(CalendarDate aDate) {

		// Cleared first so that an entry from a previously shown day cannot survive.
		dayInfo1 = null;
		// Tipo de día del día del cambio
	    DutyEntry[] entries = CuadranteDatabaseHelper.getDatosDelDia(this, aDate);
	    // A day counts only when exactly one row comes back. Zero rows or several rows leave
	    // dayInfo1 null and the label blank.
	    if (entries.length == 1) {
	    	dayInfo1 = entries[0];
	    }
	    
	    if (dayInfo1 != null) {
			TextView tipoDia1 = (TextView)findViewById(R.id.DC_txtTipoDeDia1);
			// Modificamos el valor por defecto con el obtenido de base de datos
			String dia = dayInfo1.getCuadrante();
			String dayModificador = dayInfo1.getModifier();
			// A non-empty modifier replaces the base schedule id. For example, a base id "M" with
			// modifier "N" looks up "N".
			if (dayModificador != null && !dayModificador.equals("")) {
				dia = dayModificador;
			}
			
			// If no type has the id, the label is set to an empty string.
			String dayType = "";
			for(int i = 0; i < dayTypes.length; i++ ) {
				if(dayTypes[i].dayTypeId.equals(dia)) {
					dayType = dayTypes[i].description;
	    			break;
	    		}
	    	}

			tipoDia1.setText(dayType);
	    } else {
			TextView tipoDia1 = (TextView)findViewById(R.id.DC_txtTipoDeDia1);
			tipoDia1.setText("");
	    }
	}

	/**
	 * Carga los valores de un cambio existente
	 * @param aChangeId
	 */
	private void loadChange(int aChangeId) {
		// Información del registro existente
		ShiftEntry shift = CuadranteDatabaseHelper.getCambio(this, aChangeId);
		
		String dateDate;
		
		TextView colleague  = (TextView)findViewById(R.id.DC_editCompanero);
		colleague.setText(shift.getColleague());
		
		// Información y labels del primer día del cambio
		date1 = new CalendarDate();
		// A parse failure is ignored. date1 then keeps the current time and the day/month/year
		// fields keep their earlier values.
		try {
			Date d = CalendarDate.dateTimeFormat.parse(shift.getDate1());
			date1.setTime(d);
			
		    dayInfo1 = null;
		    DutyEntry[] entries = CuadranteDatabaseHelper.getDatosDelDia(this, date1);
		    // The same exactly-one-row rule as updateDayType decides dayInfo1, which guardar later
		    // uses to detect days that already have a swap.
		    if (entries.length == 1) {
		    	dayInfo1 = entries[0];
		    }
		    
			day1 = date1.get(CalendarDate.DAY_OF_MONTH);
			month1 = date1.get(CalendarDate.MONTH);
			year1 = date1.get(CalendarDate.YEAR);
			
		} catch(ParseException e) {}
		
		Resources res = this.getResources();
	    dateDate = CalendarDate.weekdayName(res, date1.isoWeekday()) +" " +
	    		String.valueOf(date1.get(CalendarDate.DAY_OF_MONTH)) + " " +
	    		CalendarDate.monthName(res, date1.get(CalendarDate.MONTH)) + " " + 
	    		String.valueOf(date1.get(CalendarDate.YEAR));
		
		dateButton1 = (Button)findViewById(R.id.DC_botonFecha1);
		dateButton1.setText(dateDate);
		
		TextView tipoDia1 = (TextView)findViewById(R.id.DC_txtTipoDeDia1);
		// The label shows the type stored with the swap as the day's previous type, not the day's
		// current type in the database.
		if (shift.getDayType1Prev() != null) {
			String dayType = "";
			for(int i = 0; i < dayTypes.length; i++ ) {
				if(dayTypes[i].dayTypeId.equals(shift.getDayType1Prev())) {
					dayType = dayTypes[i].description;
	    			break;
	    		}
	    	}
			tipoDia1.setText(dayType);
		}
		
		if (shift.getDayType1() != null) {
			String dayType = "";
			for(int i = 0; i < dayTypes.length; i++ ) {
				if(dayTypes[i].dayTypeId.equals(shift.getDayType1())) {
					dayType = dayTypes[i].description;
	    			break;
	    		}
	    	}

			// The adapter holds plain strings, so the spinner is matched by description text. If
			// nothing matches, the prompt at position 0 stays selected.
			Spinner dayTypeSpinner = (Spinner)findViewById(R.id.DC_tipoDia1Selector);
			for(int i = 0; i < dayTypeAdapter.getCount(); i++ ) {
				if(dayType.equals((dayTypeAdapter.getItem(i)).toString())) {
					dayTypeSpinner.setSelection(i);
	    			break;
	    		}
			}
		}
		// Información y labels del segundo día para el cambio
		// Si la fecha no existe debemos dejar correctos los labels para actuar
		// después en consecuencia.
		// Inicializamos a día actual
		date2 = new CalendarDate();
		// Reset to today before the stored second date is read, so the second picker still has a
		// start when the swap has no second day.
		day2 = date2.get(CalendarDate.DAY_OF_MONTH);
		month2 = date2.get(CalendarDate.MONTH);
		year2 = date2.get(CalendarDate.YEAR);
		
		// Rellenamos con datos si existe el día 2
		try {
			// A null or empty stored date leaves date2 null and the button blank. guardar treats
			// both as "no second day".
			if (shift.getDate2() == null || shift.getDate2().equals("")) {
				date2 = null;
				dateDate = "";
			} else {
				date2 = new CalendarDate();
				Date d2 = CalendarDate.dateTimeFormat.parse(shift.getDate2());
				date2.setTime(d2);

				dayInfo2 = null;
			    DutyEntry[] entries = CuadranteDatabaseHelper.getDatosDelDia(this, date2);
			    if (entries.length == 1) {
			    	dayInfo2 = entries[0];
			    }
			   
				day2 = date2.get(CalendarDate.DAY_OF_MONTH);
				month2 = date2.get(CalendarDate.MONTH);
				year2 = date2.get(CalendarDate.YEAR);

			    dateDate = CalendarDate.weekdayName(res, date2.isoWeekday()) +" " +
			    		String.valueOf(date2.get(CalendarDate.DAY_OF_MONTH)) + " " +
			    		CalendarDate.monthName(res, date2.get(CalendarDate.MONTH)) + " " + 
			    		String.valueOf(date2.get(CalendarDate.YEAR));
			}
		} catch(ParseException e) {}
	    
		dateButton2 = (Button)findViewById(R.id.DC_botonFecha2);
		dateButton2.setText(dateDate);
		
		// The same variable is reused for the second day's previous-type label.
		tipoDia1 = (TextView)findViewById(R.id.DC_txtTipoDeDia2);
		if (shift.getDayType2Prev() != null) {
			String dayType = "";
			for(int i = 0; i < dayTypes.length; i++ ) {
				if(dayTypes[i].dayTypeId.equals(shift.getDayType2Prev())) {
					dayType = dayTypes[i].description;
	    			break;
	    		}
	    	}
			tipoDia1.setText(dayType);
		}
		if (shift.getDayType2() != null) {
			String dayType = "";
			for(int i = 0; i < dayTypes.length; i++ ) {
				if(dayTypes[i].dayTypeId.equals(shift.getDayType2())) {
					dayType = dayTypes[i].description;
	    			break;
	    		}
	    	}

			Spinner dayTypeSpinner = (Spinner)findViewById(R.id.DC_tipoDia2Selector);
			for(int i = 0; i < dayTypeAdapter.getCount(); i++ ) {
				if(dayType.equals((dayTypeAdapter.getItem(i)).toString())) {
					dayTypeSpinner.setSelection(i);
	    			break;
	    		}
			}
		}
	}
	
	
	public void borrarFecha1(View aView) {
		// guardar decides that the first date is missing from this blank button text, not from
		// date1, which is left as it was.
		if (dateButton1 != null) {
			dateButton1.setText("");
		}
		Spinner sp1 = (Spinner)findViewById(R.id.DC_tipoDia1Selector);
		// Position 0 is the prompt, so guardar will then report the first day's type as missing.
		sp1.setSelection(0);
		
		// Dejamos vacio el tipo de día previo del primer día
		final TextView tipoDeDia1 = (TextView)findViewById(R.id.DC_txtTipoDeDia1);
		tipoDeDia1.setText("");
	}
	
	public void borrarFecha2(View aView) {
		// With a blank button, guardar skips all second-date checks and then rejects any type
		// other than the prompt for day 2.
		if (dateButton2 != null) {
			dateButton2.setText("");
		}
		Spinner sp2 = (Spinner)findViewById(R.id.DC_tipoDia2Selector);
		sp2.setSelection(0);
		
		// Dejamos vacio el tipo de día previo del segundo día
		final TextView tipoDeDia2 = (TextView)findViewById(R.id.DC_txtTipoDeDia2);
		tipoDeDia2.setText("");
	}

	// Cancelamos la creación del nuevo día
	public void cancel(View view) {
		finish();
	}
	
	public void guardar(View view) {
		// Each failed check appends a "\n- " line to msg, so every problem is reported together.
		// The swap is saved only when msg stays empty.
		String msg = "";
		ShiftEntry cambio = new ShiftEntry();
		
		// 1. Compañero
		TextView companero = (TextView)findViewById(R.id.DC_editCompanero);
		// An empty colleague name is an error. Otherwise the name is copied into the swap.
		if(companero.getText() != null) {
			String nombreComp = companero.getText().toString();
			if(nombreComp.equals("")) {
				msg += "\n- " + getString(R.string.campo_companero_obligatorio);
			} else {
				cambio.setColleague(nombreComp);
			}
		}
		
		// 2. First date
		final Button boton1 = (Button)findViewById(R.id.DC_botonFecha1);
		// A null date1 or a blank button both count as a missing first date. A date after
		// CalendarDate.referenceDate is also rejected, with that limit date shown in the message.
		if(boton1.getText() != null && date1 != null) {
			if(boton1.getText().toString().equals("")) {
				msg += "\n- " + getString(R.string.campo_fecha1_obligatorio);
			} else if (date1.getTimeInMillis() > CalendarDate.referenceDate.getTimeInMillis()) {
				msg += "\n- " + getString(R.string.fecha1_superior_a) + " " +
						CalendarDate.referenceDate.get(CalendarDate.DAY_OF_MONTH) + "/" +
						CalendarDate.monthName(this.getResources(), CalendarDate.referenceDate.get(CalendarDate.MONTH)) + "/" +
						CalendarDate.referenceDate.get(CalendarDate.YEAR);
			} else {
				cambio.setDate1(CalendarDate.dateTimeFormat.format(date1.getTime()));
			}
			
		} else {
			msg += "\n- " + getString(R.string.campo_fecha1_obligatorio);
		}
		
		// 4. Antigua asignación a día 1
		TextView tipoDeDia1Previo  = (TextView)findViewById(R.id.DC_txtTipoDeDia1);
		// The previous type is recovered from the label's text by matching descriptions back to
		// ids. A blank or unknown label leaves dayType1Prev unset.
		if(tipoDeDia1Previo.getText() != null) {
			String dayTypePrev1 = tipoDeDia1Previo.getText().toString();
			for(int i = 0; i < dayTypes.length; i++ ) {
				if(dayTypes[i].description.equals(dayTypePrev1)) {
					cambio.setDayType1Prev(dayTypes[i].dayTypeId);
	    			break;
	    		}
	    	}
		}
		
		// 5. Nueva asignación a día 1
		Spinner sp1 = (Spinner)findViewById(R.id.DC_tipoDia1Selector);
		// The empty preset makes the prompt (which matches no description) show up as "" and be
		// reported as a missing type.
		cambio.setDayType1("");
		
		String dayType1 = (String)sp1.getSelectedItem();
		for(int i = 0; i < dayTypes.length; i++ ) {
			if(dayTypes[i].description.equals(dayType1)) {
				cambio.setDayType1(dayTypes[i].dayTypeId);
    			break;
    		}
    	}
		if(cambio.getDayType1().equals("")) {
			msg += "\n- " + getString(R.string.campo_tipo_dia1_obligatorio);
		}
		
		// 6. Second date
		final Button boton2 = (Button)findViewById(R.id.DC_botonFecha2);
		// The second date is optional and is checked only when the button has text and date2 is
		// set. It must not be after referenceDate or before date1; for example, date1 on the 10th
		// and date2 on the 8th gives an error.
		if(boton2.getText() != null && !boton2.getText().equals("") && date2 != null) {
			if(boton2.getText().toString().equals("")) {
				msg += "\n- " + getString(R.string.campo_fecha2_obligatorio);
			} else if (date2.getTimeInMillis() > CalendarDate.referenceDate.getTimeInMillis()) {
				msg += "\n- " + getString(R.string.fecha2_superior_a) + " " +
						CalendarDate.referenceDate.get(CalendarDate.DAY_OF_MONTH) + "/" +
						CalendarDate.monthName(this.getResources(), CalendarDate.referenceDate.get(CalendarDate.MONTH)) + "/" +
						CalendarDate.referenceDate.get(CalendarDate.YEAR);
			} else if (date2.getTimeInMillis() < date1.getTimeInMillis()) {
				msg += "\n- " + getString(R.string.fecha1_anterior_fecha2);
			} else {
				cambio.setDate2(CalendarDate.dateTimeFormat.format(date2.getTime()));
			}
		}
		
		// 7. Antigua asignación a día 2
		TextView tipoDeDia2Previo  = (TextView)findViewById(R.id.DC_txtTipoDeDia2);
		if(tipoDeDia2Previo.getText() != null) {
			String dayTypePrev2 = tipoDeDia2Previo.getText().toString();
			for(int i = 0; i < dayTypes.length; i++ ) {
				if(dayTypes[i].description.equals(dayTypePrev2)) {
					cambio.setDayType2Prev(dayTypes[i].dayTypeId);
	    			break;
	    		}
	    	}
		}
		
		// Si se trata de una modificación, no debemos tener en cuenta las fechas que pudieran ser las mismas
		if ((dayInfo1 != null || dayInfo2 != null) && changeId != -1) {
			ShiftEntry beforeChange = CuadranteDatabaseHelper.getCambio(this, changeId);
			CalendarDate beforeDate = new CalendarDate();
			try {
				Date d = CalendarDate.dateTimeFormat.parse(beforeChange.getDate1());
				beforeDate.setTime(d);
			} catch(ParseException e) {}
			
			// Si hay un cambio sobre la fecha seleccionada no podemos realizar el cambio
			// Dejaremos que se pueda realizar el cambio si estamos modificando uno existente
			if (beforeDate.compareDay(date1) != 0 && dayInfo1 != null && dayInfo1.getChange()) {
				msg += "\n- " + getString(R.string.cambio_sobre_fecha1);
			}
			if (date2 != null) {
				// Encontramos una fecha anterior nula (date2 anterior a la modificación)
				try {
					// If the stored swap had no second day, beforeDate becomes null, so any second
					// day already marked as swapped is rejected.
					if (beforeChange.getDate2() == null) {
						beforeDate = null;
					} else {
						Date d2 = CalendarDate.dateTimeFormat.parse(beforeChange.getDate2());
						beforeDate.setTime(d2);
					}
				} catch(ParseException e) {}
				if ((beforeDate == null || (beforeDate != null && beforeDate.compareDay(date2) != 0)) 
						&& dayInfo2 != null && dayInfo2.getChange()) {
					msg += "\n- " + getString(R.string.cambio_sobre_fecha2);
				}
			}
		} else {
			// Si hay un cambio sobre las fechas seleccionadas no podemos realizar el cambio
			if (dayInfo1 != null && dayInfo1.getChange()) {
				msg += "\n- " + getString(R.string.cambio_sobre_fecha1);
			}
			if (dayInfo2 != null && dayInfo2.getChange()) {
				msg += "\n- " + getString(R.string.cambio_sobre_fecha2);
			}
		}

		// 8. Nueva asignación a día 2
		Spinner sp2 = (Spinner)findViewById(R.id.DC_tipoDia2Selector);
		// Preset to "" for the same reason as day 1, so an unmatched selection reads as "no type".
		cambio.setDayType2("");
		
		String dayType2 = (String)sp2.getSelectedItem();
		for(int i = 0; i < dayTypes.length; i++ ) {
			if(dayTypes[i].description.equals(dayType2)) {
				cambio.setDayType2(dayTypes[i].dayTypeId);
    			break;
    		}
    	}
		
		// A type for day 2 is required only when there is a second date. Choosing a type without a
		// second date is reported as a missing second date.
		if(boton2.getText() != null && !boton2.getText().equals("") && date2 != null) {
			if(cambio.getDayType2().equals("")) {
				msg += "\n- " + getString(R.string.campo_tipo_dia2_obligatorio);
			}
		} else {
			if(!cambio.getDayType2().equals("")) {
				msg += "\n- " + getString(R.string.campo_fecha2_obligatorio);
			}
		}
		
		cambio.markShift1();
		cambio.markShift2();
		
		// Todo revisado
		if(msg.equals("")) {
			// Update path: the stored swap is overwritten, and the days chosen now are marked as
			// swapped.
			if(changeId != -1) {
				// Modificamos fecha anterior
				try {
					// The change row is written first, then each day is marked as changed. A
					// failure shows the exception message, and the activity stays open with no
					// result.
					CuadranteDatabaseHelper.updateCambio(this.getApplicationContext(), changeId, cambio);
					
					// Actualizamos información de cambio en fecha 1
					CuadranteDatabaseHelper.setShiftChange(this.getApplicationContext(), date1, cambio.getShift1(), cambio.getDayType1(), CuadranteDatabaseHelper.trueValue);
					
					// Actualizamos información de cambio en fecha 2
					if(boton2.getText() != null && !boton2.getText().equals("") && date2 != null) {
						CuadranteDatabaseHelper.setShiftChange(this.getApplicationContext(), date2, cambio.getShift2(), cambio.getDayType2(), CuadranteDatabaseHelper.trueValue);
					}
				} catch (AppException e) {
					Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				
			}
			// Insert path, the same as the update path but it creates a new swap row; changeId
			// stays -1 in the result.
			if(changeId == -1) {
				try {
					// Insertamos cambio
					CuadranteDatabaseHelper.insertCambio(this.getApplicationContext(), cambio);
					
					// Actualizamos información de cambio en fecha 1
					CuadranteDatabaseHelper.setShiftChange(this.getApplicationContext(), date1, cambio.getShift1(), cambio.getDayType1(), CuadranteDatabaseHelper.trueValue);

					// Actualizamos información de cambio en fecha 2
					if(boton2.getText() != null && !boton2.getText().equals("") && date2 != null) {
						CuadranteDatabaseHelper.setShiftChange(this.getApplicationContext(), date2, cambio.getShift2(), cambio.getDayType2(), CuadranteDatabaseHelper.trueValue);
					}
				} catch (AppException e) {
					Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			// The result carries the first day's fields and the chosen type ids. The second day's
			// fields are all 0 when its button is blank.
			Intent returnIntent = new Intent();
			returnIntent.putExtra("id", changeId);
			returnIntent.putExtra("day1", day1);
			returnIntent.putExtra("month1", month1);
			returnIntent.putExtra("year1", year1);
			returnIntent.putExtra("valor1", cambio.getDayType1());
			if(boton2.getText() == null || boton2.getText().equals("")) {
				returnIntent.putExtra("day2", 0);
				returnIntent.putExtra("month2", 0);
				returnIntent.putExtra("year2", 0);
			} else {
				returnIntent.putExtra("day2", day2);
				returnIntent.putExtra("month2", month2);
				returnIntent.putExtra("year2", year2);
			}
			returnIntent.putExtra("valor2", cambio.getDayType2());

			// The caller receives result code 1 together with these extras.
			setResult(1, returnIntent);
			
			finish();
		} else {
			msg = this.getString(R.string.revise_campos) + "\n" + msg;
			Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}
	}
}
