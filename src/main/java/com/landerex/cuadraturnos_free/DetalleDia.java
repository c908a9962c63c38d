/*
 * Edits the extra data of one calendar day: the indicativo, compañero, meseta and vehículo fields.
 * onCreate parses day, month and year from string extras, shows the date, and fills the fields
 * through the database helper when exactly one entry exists for that day. guardar reads the fields
 * back and writes them through the helper. The meseta picker is turned on and off by the checkbox,
 * and an unchecked box saves the meseta as an empty string.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.DutyEntry;

public class DetalleDia extends Activity {

	/**
	 * Set in onCreate, and reused by guardar to say which day's data is written.
	 */
	CalendarDate date = null;
	
    // Cancelar y retornar a la pantalla anterior
    public void cancel(View view) {
    	finish();
    }
    
    // Habilitar o deshabilitar horas meseta
    public void enableDisableHours(View view) {
    	
    	CheckBox checkbox = (CheckBox)view;
    	TimePicker mesetaView = (TimePicker)this.findViewById(R.id.editMeseta);
    	
    	if (checkbox.isChecked()) {
    		mesetaView.setEnabled(true);
    	}
    	else if(!checkbox.isChecked()) {
    		mesetaView.setEnabled(false);
    	}
    }
    
	public void guardar(View view) {
    	
    	String errores = "";
    	String indicativo = ((TextView)findViewById(R.id.editIndicativo)).getText().toString();
    	String compañero = ((TextView)findViewById(R.id.editCompanero)).getText().toString();
    	
    	/*
    	 * Recogida de datos. Formatear.
    	 */
    	TimePicker mesetaPicker = (TimePicker)this.findViewById(R.id.editMeseta);
    	int currentHour = mesetaPicker.getCurrentHour();
    	int currentMinute = mesetaPicker.getCurrentMinute();
    	// Stored as hours, a colon and minutes using twoDigits; onCreate later reads back the
    	// first two and the last two characters of this string.
    	String meseta = CalendarDate.twoDigits(currentHour) + ":" + CalendarDate.twoDigits(currentMinute);
    	
    	CheckBox guardarMeseta = (CheckBox)this.findViewById(R.id.NoMesetaCheckBox);
    	// An unchecked box saves an empty meseta, which onCreate treats as having no meseta.
    	if(!guardarMeseta.isChecked())
    		meseta = "";
    	
    	String vehiculo = ((TextView)findViewById(R.id.editVehiculo)).getText().toString();
    	
    	if (errores.equals(""))    	{
    		
    		CuadranteDatabaseHelper.updateDatosDia(this, date, errores, indicativo, compañero, meseta, vehiculo);
    		// Result code 1 tells the caller the quadrant changed; cancel finishes without setting
    		// a result.
    		setResult(1); // Cuadrante ha sido modificado
    		finish();
    	}
    	else {
    		String message = getString(R.string.revise_campos)+"\n"+errores;
    		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    	}

    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources res = getResources();
		
		Bundle extras = getIntent().getExtras();
		
		String day = extras.getString("day");
		String month = extras.getString("month");
		String year = extras.getString("year");
		
		setContentView(R.layout.detalle_dia);
		
		// All three extras must be numeric strings, because Integer.valueOf throws on anything
		// else, here and below.
		String value = day + " " + CalendarDate.monthName(res, Integer.valueOf(month)) + " " + year;
		
		TextView textView = (TextView)this.findViewById(R.id.fecha);
		textView.setText(value);
		
		TimePicker meseta = (TimePicker)this.findViewById(R.id.editMeseta);
		meseta.setIs24HourView(true);
		// The picker starts disabled and is enabled below only when a stored meseta exists.
		meseta.setEnabled(false);
		
		/*
		 * Rellenar con datos si existen para ese día
		 */
		int d = Integer.valueOf(day);
		int m = Integer.valueOf(month);
		int y = Integer.valueOf(year);
		
		date = new CalendarDate(d, m, y);
		DutyEntry[] datosDia = null;
		datosDia = CuadranteDatabaseHelper.getDatosDelDia(this, date);
		DutyEntry dutyEntry = null;
		// Data is loaded only when exactly one entry is returned; zero or several entries leave
		// the fields blank.
		if (datosDia.length == 1) {
			dutyEntry = datosDia[0];
		}
		
		// Si tiene info, se cargan los datos
    	if(dutyEntry != null)
    	{
    		String dato = dutyEntry.getIndicativePart2();
    		TextView text = (TextView)this.findViewById(R.id.editIndicativo);
    		if(dato != null)
    			text.setText(dato);
    		
    		dato = dutyEntry.getCompanion();
    		text = (TextView)this.findViewById(R.id.editCompanero);
    		if(dato != null)
    			text.setText(dato);
    		
    		/*
    		 * Meseta. Convertir a horas-minutos y pasarla al picker
    		 */
    		String hourPlain = "00";
    		String minPlain = "00";
    		TimePicker mesetaPicker = (TimePicker)this.findViewById(R.id.editMeseta);
    		dato = dutyEntry.getMeseta();
    		if( dato != null && !dato.equals("")) {
    			// separar horas y minutos
    			hourPlain = dato.substring(0, 2);
    			minPlain = dato.substring(dato.length()-2);
    			
    			CheckBox cb = (CheckBox) this.findViewById(R.id.NoMesetaCheckBox);
    			cb.setChecked(true);
    			mesetaPicker.setEnabled(true);
    		}
		    // Runs even when no meseta is stored, which leaves the picker at 00:00.
		    mesetaPicker.setCurrentHour(Integer.valueOf(hourPlain));
		    mesetaPicker.setCurrentMinute(Integer.valueOf(minPlain));
		    
    		dato = dutyEntry.getVehicle();
    		text = (TextView)this.findViewById(R.id.editVehiculo);
    		if(dato != null)
    			text.setText(dato);
    	}
    	
    	// Si no tiene info, se ponen los campos vacios
    	else {
    		((TextView)this.findViewById(R.id.editIndicativo)).setText("");
    		((TextView)this.findViewById(R.id.editCompanero)).setText("");
    		TimePicker mesetaPicker = (TimePicker)this.findViewById(R.id.editMeseta);
    		mesetaPicker.setCurrentHour(Integer.valueOf("00"));
    		mesetaPicker.setCurrentMinute(Integer.valueOf("00"));
    		((TextView)this.findViewById(R.id.editVehiculo)).setText("");
    	}
	}
}
