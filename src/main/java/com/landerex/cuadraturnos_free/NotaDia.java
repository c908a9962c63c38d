/*
 * Edits one day's note with optional start and end times, creating it when idNota is -1 and
 * otherwise loading and updating the stored note. onCreate sets the date from the day, month and
 * year extras and fills the buttons and text from the stored note. It also parses the stored times
 * into the hour and minute fields that seed time picker dialogs 1 and 2. guardar rejects an empty
 * note, saves the button texts as the times, inserts or updates through the database helper and
 * returns result 1 with the note's date, while cancel finishes without setting a result.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.Reminder;

public class NotaDia extends Activity {

	/**
	 * Day the note belongs to, built in onCreate from the day, month and year extras.
	 */
	private CalendarDate date;
	Button startTimeButton;
	Button endTimeButton;
	/**
	 * Hour and minute the time pickers open at; they are 0 unless parsed from a stored note.
	 */
	int startHour;
	int startMinute;
	int endHour;
	int endMinute;
	/**
	 * -1 means a new note; any other value is the id of an existing one.
	 */
	private int noteId;
	
	/**
	 * Clearing the text makes guardar save an empty end time; borrarHoraInicio does the same for
	 * the start time.
	 */
	public void borrarHoraFin(View view){
		if(this.endTimeButton != null)
			this.endTimeButton.setText("");
	}
	
	public void borrarHoraInicio(View view){
		if(this.startTimeButton != null)
			this.startTimeButton.setText("");
	}
	
	
	public void cancel(View view){
		finish();
	}
	
	public void guardar(View view){
		Reminder reminder = new Reminder();
		
		// The times are taken as whatever text the buttons show, with no parsing or checking.
		reminder.setStartTime(((Button)findViewById(R.id.ND_botonHoraInicio)).getText().toString());
		reminder.setEndTime(((Button)findViewById(R.id.ND_botonHoraFin)).getText().toString());
		
		//Texto de la nota
		EditText textoNota = (EditText)findViewById(R.id.ND_textoNota);
		String strTextoNota = textoNota.getText().toString();
		String errores = "";
		
		// An empty note adds a line to the error list, which stops the save.
		if(strTextoNota == null)
			errores += "\n- " + this.getString(R.string.campo_nota_obligatorio);
		else if(strTextoNota != null && strTextoNota.equals(""))
			errores += "\n- " + this.getString(R.string.campo_nota_obligatorio);
		else
			reminder.setNote(strTextoNota);
		
		if(errores.equals("")){
			java.text.SimpleDateFormat sdf = CalendarDate.dateTimeFormat;						
			
			// The note's day is its date, formatted with the shared date-time format.
			reminder.setDay(sdf.format(date.getTime()));
			
			// Inserts when the id is -1, otherwise updates the note with this id.
			if(this.noteId == -1){//Caso de inserción
				try{					
					CuadranteDatabaseHelper.insertNota(this, reminder);
				} catch (AppException ae) {					
					// A database error is shown as a toast, and the activity stays open with no
					// result.
					Toast.makeText(getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}
			} else { //Caso de actualización
				reminder.setId(noteId);
				try{					
					CuadranteDatabaseHelper.updateNota(this, reminder);
				} catch (AppException ae) {					
					// Same handling as for an insert: a toast, and the activity stays open.
					Toast.makeText(getApplicationContext(), ae.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			Intent intent = new Intent();
			
			// The date goes back as ints taken from the CalendarDate, and result code 1 marks a
			// saved note.
			intent.putExtra("day", this.date.get(date.DAY_OF_MONTH));
			intent.putExtra("month", this.date.get(date.MONTH));
			intent.putExtra("year", this.date.get(date.YEAR));
			
			setResult(1, intent);
			finish();			
		} else {
			// The review prompt comes before the listed errors; nothing is saved and the activity
			// stays open.
			errores = this.getString(R.string.revise_campos) + "\n" + errores;
			
			Toast.makeText(getApplicationContext(), errores, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Recuperar hora de inicio
	 */
	private TimePickerDialog.OnTimeSetListener startTimeListener = new NotaDiaStartTimeListener(this);
	
	/**
	 * Recuperar hora de fin
	 */
	private TimePickerDialog.OnTimeSetListener endTimeListener = new NotaDiaEndTimeListener(this);
	
	//Escuchador de la checkbox para la notificación programada
	CompoundButton.OnCheckedChangeListener notificationListener = new NotaDiaCheckedChangeListener(this);
	
	/**
     * Petición de creación de esta actividad
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Resources res = this.getResources();
				
        // Obtener los parámetros pasados
        Bundle b = this.getIntent().getExtras();
        // Bundle.getInt yields 0 when idNota is absent, and 0 takes the update path.
        this.noteId = b.getInt("idNota");
        String day = b.getString("day");
        String month = b.getString("month");
        String year = b.getString("year");
          
        setContentView(R.layout.nota_dia);
                
        TextView nota = (TextView)findViewById(R.id.ND_txtNota);
        if(this.noteId == -1) 
        	nota.setText(this.getString(R.string.anadirNota));
        else
        	nota.setText(this.getString(R.string.modificarNota));
        
        // Shown as the day, the localized month name and the year; month is parsed here only to
        // look up its name.
        String fecha = day + " " + CalendarDate.monthName(res, Integer.valueOf(month)) + " " + year;
        
        TextView fechaNota = (TextView)findViewById(R.id.ND_fechaNota);
        fechaNota.setText(fecha);
        
        int dayInt = Integer.valueOf(day);
        int monthInt = Integer.valueOf(month);
        int yearInt = Integer.valueOf(year);
        
        // Built after parsing, so non-numeric extras throw NumberFormatException here or in the
        // heading line above.
        this.date = new CalendarDate(dayInt, monthInt, yearInt);
                                
        //hora inicio
        startTimeButton = (Button)findViewById(R.id.ND_botonHoraInicio);
        startTimeButton.setOnClickListener(new NotaDiaOpenDialog1Listener(this));
        
        //hora fin
        endTimeButton = (Button)findViewById(R.id.ND_botonHoraFin);        
        endTimeButton.setOnClickListener(new NotaDiaOpenDialog2Listener(this));
        
        //Checkbox para la notificación programada
        CheckBox checkBox = (CheckBox)findViewById(R.id.ND_establecerNotificacion);
        checkBox.setClickable(true);
        checkBox.setOnCheckedChangeListener(notificationListener);
        
        //Comprobar si se ha seleccionado una nota de entre las existentes
        if(this.noteId != -1){//No es una nota potencialmente nueva      	
        	// Loads the existing note, whose fields fill the views below.
        	Reminder reminder = CuadranteDatabaseHelper.getNota(this, this.noteId);
        	
        	//Obtener hora de inicio (si tiene) del almacén de datos
            startTimeButton = (Button)findViewById(R.id.ND_botonHoraInicio);
            String startTimeStr = reminder.getStartTime();
            if(startTimeStr != null && (!startTimeStr.equals(""))){
            	startTimeButton.setText(startTimeStr);
            	
            	String startTimeHour = "";
            	String startTimeMin = "";
            	
            	try{
            		// Times are expected as "H:MM", so "8:30" gives hour 8 and minute 30. Without
            		// a colon, indexOf returns -1 and substring throws, so both values fall back
            		// to 0, as they do for any non-number.
            		startTimeHour = startTimeStr.substring(0, startTimeStr.indexOf(":")).trim();
            		startTimeMin = startTimeStr.substring(startTimeStr.indexOf(":")+1, startTimeStr.length()).trim();
            		
            		this.startHour = Integer.valueOf(startTimeHour);
            		this.startMinute = Integer.valueOf(startTimeMin);
            	} catch (Exception e){
            		this.startHour = 0;
                	this.startMinute = 0;
            	}
            }
            
            //Obtener hora de fin (si tiene) del almacén de datos
            endTimeButton = (Button)findViewById(R.id.ND_botonHoraFin);
            String endTimeStr = reminder.getEndTime();
            if(endTimeStr != null && (!endTimeStr.equals(""))){
            	endTimeButton.setText(endTimeStr);
            	
            	String endTimeHour = "";
            	String endTimeMin = "";
            	
            	try{            		
            		// Parsed the same way as the start time, with the same fallback to 0.
            		endTimeHour = endTimeStr.substring(0, endTimeStr.indexOf(":")).trim();
            		endTimeMin = endTimeStr.substring(endTimeStr.indexOf(":")+1, endTimeStr.length()).trim();
            		
            		this.endHour = Integer.valueOf(endTimeHour);
            		this.endMinute = Integer.valueOf(endTimeMin);
            	} catch (Exception e){
            		this.endHour = 0;
                	this.endMinute = 0;
            	}
            }
            
            //Nota en si
            EditText notaDia = (EditText)findViewById(R.id.ND_textoNota);        
            notaDia.setText(reminder.getNote());
        } else{
            // For a new note the fields are empty and the hours and minutes keep their default 0,
            // so the pickers open at 0:00.
            startTimeButton = (Button)findViewById(R.id.ND_botonHoraInicio);        
            startTimeButton.setText("");
            
            endTimeButton = (Button)findViewById(R.id.ND_botonHoraFin);        
            endTimeButton.setText("");
            
            EditText notaDia = (EditText)findViewById(R.id.ND_textoNota);        
            notaDia.setText("");
        }
    }
	
	/**
	 * Creación de los diálogos
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 1 sets the start time and dialog 2 the end time, both in 24-hour mode and opening
        // at the stored hour and minute; any other id gives null.
        Dialog dialog;
        
        switch(id) {
	        case 1:
	        	dialog = new TimePickerDialog(this, startTimeListener, startHour, startMinute, true);
	        break;
	        case 2:
	        	dialog = new TimePickerDialog(this, endTimeListener, endHour, endMinute, true);
	        break;
	        default:
	            dialog = null;
	    }
	    return dialog;
    }	
}
