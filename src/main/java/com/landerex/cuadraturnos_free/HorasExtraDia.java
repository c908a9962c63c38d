/*
 * Edits one day's extra hours (diurnal, nocturnal, festive), its diet choice and a reason.
 * onCreate takes the date from string extras, or uses today when any of them is missing, and
 * builds the diet spinner. It wires each button to a listener object and finally calls
 * loadExtraHours to fill the form from the stored entry. The parsed hours and minutes and the date
 * fields seed the pickers built in onCreateDialog for ids 1 to 4. guardar saves the hours, or
 * clears the day when all three hour texts are empty, then returns the date and hour texts to the
 * caller.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.DayAllowance;
import com.landerex.model.DutyEntry;

import java.util.Calendar;

public class HorasExtraDia extends Activity {
	/**
	 * Date parts used as the initial value of the date picker (dialog id 1); onCreate keeps them
	 * consistent with date.
	 */
	int day;
	int month;
	int year;
	CalendarDate date;
	Button dateButton;
	Button diurnalHoursButton;
	/**
	 * Initial hour and minute for the diurnal time picker. loadExtraHours parses them from the
	 * stored text; they stay 0 when there is nothing to parse.
	 */
	int diurnalHours;
	int diurnalMinutes;
	Button nocturnalHoursButton;
	int nocturnalHours;
	int nocturnalMinutes;
	Button festiveHoursButton;
	int festiveHours;
	int festiveMinutes;
	ArrayAdapter dietAdapter;

	/**
	 * Built when the activity is constructed and given this activity so they can act on it when a
	 * picker value is set.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new HorasExtraDiaFechaListener(
			this);

	private TimePickerDialog.OnTimeSetListener diurnalListener = new HorasExtraDiaDiurnasListener(
			this);

	private TimePickerDialog.OnTimeSetListener nocturnalListener = new HorasExtraDiaNocturnasListener(
			this);

	private TimePickerDialog.OnTimeSetListener festiveListener = new HorasExtraDiaFestivasListener(
			this);

	/**
	 * Carga los datos de horas extra
	 */
	public final void loadExtraHours() {
		// The stored entry is used only when exactly one entry comes back; zero or several entries
		// go to the else branch that blanks the form.
		DutyEntry daysExtraWork[] = CuadranteDatabaseHelper
				.getDatosDelDia(getApplicationContext(), date);

		DutyEntry dayExtraWork = null;
		if (daysExtraWork.length == 1) {
			//se queda con el turno que tenga definido
			dayExtraWork = daysExtraWork[0];
		}

		//recupera los datos de horas extra
		if (dayExtraWork != null) {

			Button editDiurnas = (Button) findViewById(R.id.HE_editHEDiurnas);
			String diurnas = dayExtraWork.getHed();
			if (diurnas != null && !diurnas.equals("")) {
				editDiurnas.setText(diurnas);
				try {
					// Hours are the text before the hours abbreviation; minutes run from two
					// characters after that index up to the minutes abbreviation. With the hours
					// abbreviation at index 1, the minutes start at index 3. A missing
					// abbreviation gives index -1 and makes substring throw; that case, and
					// non-numeric text, reset both values to 0. The button still shows the stored
					// text.
					String strHoras = diurnas.substring(0,
							diurnas.indexOf(getString(R.string.horas_abr))).trim();
					String strMinutos = diurnas.substring(
							diurnas.indexOf(getString(R.string.horas_abr)) + 2,
							diurnas.indexOf(getString(R.string.minutos_abr))).trim(); 
					diurnalHours = Integer.valueOf(strHoras);
					//descarta valores fuera de rango
					if (diurnalHours >= 24)
						diurnalHours = 0;
					diurnalMinutes = Integer.valueOf(strMinutos);
					if (diurnalMinutes >= 60)
						diurnalMinutes = 0;
				} catch (Exception e) {
					diurnalHours = 0;
					diurnalMinutes = 0;
				}
			} 
			Button editNocturnas = (Button) findViewById(R.id.HE_editHENocturnas);
			String nocturnas = dayExtraWork.getHenf();
			if (nocturnas != null && !nocturnas.equals("")) {
				editNocturnas.setText(nocturnas);
				try {
					String strHoras = nocturnas.substring(0,
							nocturnas.indexOf(getString(R.string.horas_abr))).trim();
					String strMinutos = nocturnas.substring(
							nocturnas.indexOf(getString(R.string.horas_abr)) + 2,
							nocturnas.indexOf(getString(R.string.minutos_abr))).trim(); 
					nocturnalHours = Integer.valueOf(strHoras);
					//descarta valores fuera de rango
					if (nocturnalHours >= 24)
						nocturnalHours = 0;
					nocturnalMinutes = Integer.valueOf(strMinutos);
					if (nocturnalMinutes >= 60)
						nocturnalMinutes = 0;
				} catch (Exception e) {
					nocturnalHours = 0;
					nocturnalMinutes = 0;
				}
			} 
			Button editFestivas = (Button) findViewById(R.id.HE_editHEFestivas);
			String festivas = dayExtraWork.getHef();
			if (festivas != null && !festivas.equals("")) {
				editFestivas.setText(festivas);
				try {
					String strHoras = festivas.substring(0,
							festivas.indexOf(getString(R.string.horas_abr))).trim();
					String strMinutos = festivas.substring(
							festivas.indexOf(getString(R.string.horas_abr)) + 2,
							festivas.indexOf(getString(R.string.minutos_abr))).trim(); 
					festiveHours = Integer.valueOf(strHoras);
					//descarta valores fuera de rango
					if (festiveHours  >= 24)
						festiveHours = 0;
					festiveMinutes = Integer.valueOf(strMinutos);
					if (festiveMinutes  >= 60)
						festiveMinutes = 0;
				} catch (Exception e) {
					festiveHours = 0;
					festiveMinutes = 0;
				}
			} 
			
			
			//selecciona la dieta

			Spinner dieta = (Spinner) findViewById(R.id.HE_DietaSelector);
			// getNoDiet, getMediaDiet and getDiet map to spinner positions 0, 1 and 2, the same
			// mapping guardar uses. When none is true, the spinner keeps its current selection.
			if (dayExtraWork.getNoDiet()) 
				dieta.setSelection(0);
			else if (dayExtraWork.getMediaDiet())
				dieta.setSelection(1);
			else if (dayExtraWork.getDiet())
				dieta.setSelection(2);
				
			//carga el motivo
			EditText editMotivo = (EditText) findViewById(R.id.HE_textoMotivo);
			editMotivo.setText(dayExtraWork.getReason());
		} else {
			// Only the texts are blanked here; the parsed hour and minute fields and the spinner
			// keep their values.
			Button editDiurnas = (Button) findViewById(R.id.HE_editHEDiurnas);
			editDiurnas
					.setText("");
			Button editNocturnas = (Button) findViewById(R.id.HE_editHENocturnas);
			editNocturnas
					.setText("");
			Button editFestiva = (Button) findViewById(R.id.HE_editHEFestivas);
			editFestiva
					.setText("");
			EditText editMotivo = (EditText) findViewById(R.id.HE_textoMotivo);
			editMotivo.setText("");
		}
	}
	
	/**
	 * Clears only the button text, which guardar reads; the hours and minutes the picker opens
	 * with are unchanged. The null check covers calls made before onCreate has assigned the
	 * button.
	 */
	public void borrarHorasDiurnas(View view) {
		if (diurnalHoursButton != null)
			diurnalHoursButton.setText("");
	}

	public void borrarHorasFestivas(View view) {
		if (festiveHoursButton != null)
			festiveHoursButton.setText("");
	}

	public void borrarHorasNocturnas(View view) {
		if (nocturnalHoursButton != null)
			nocturnalHoursButton.setText("");
	}

	/**
	 * Llamado cuando se pulsa el botón cancelar. Genera el fin del dialogo y
	 * devuelve a la actividad principal
	 */
	public void cancel(View view) {
		finish();
	}

	/**
	 * LLamado cuando se pulsa el botón de Guardar. Valida los datos y guarda
	 * las horas extra del día en la base de datos
	 */
	public void guardar(View view) {
		// Both objects get the same values. DayAllowance is what updateHorasExtra stores, and
		// DutyEntry supplies the hour texts placed in the result intent.
		DutyEntry dayExtraWork = new DutyEntry();
		DayAllowance dayAllowance = new DayAllowance();

		// -------- recupera los datos de la ventana -----------

		EditText textoMotivo;

		// verifica que no falten campos requeridos
		String errores = "";
		String dia = dateButton.getText().toString();
		// The date is the only required field. When onCreate found no complete date in the extras,
		// the button text starts empty, so saving fails with the date error until the button text
		// is set.
		if (dia != null && !dia.equals("") && date != null) {
			dayExtraWork.setDay(CalendarDate.dateTimeFormat.format(date.getTime()));
			dayAllowance.setDay(CalendarDate.dateTimeFormat.format(date.getTime()));
		} else {
			errores = errores + "\n- " + getString(R.string.campo_fecha_obligatorio);
		}

		String diurnas = diurnalHoursButton.getText().toString();
		if (diurnas != null && !diurnas.equals("")) {
			dayExtraWork.setHed(diurnas);
			dayAllowance.setHedHours(diurnas);
		}
		String nocturnas = nocturnalHoursButton.getText().toString();
		if (nocturnas != null && !nocturnas.equals("")) {
			dayExtraWork.setHenf(nocturnas);
			dayAllowance.setHenfHours(nocturnas);
		}
		String festivas = festiveHoursButton.getText().toString();
		if (festivas != null && !festivas.equals("")) {
			dayExtraWork.setHef(festivas);
			dayAllowance.setHefHours(festivas);
		}
		
		Spinner dieta = (Spinner) findViewById(R.id.HE_DietaSelector);
		int selectedItem = dieta.getSelectedItemPosition();
		// All three flags are cleared first, so positions 0 to 2 leave exactly one flag true and
		// any other position leaves all three false.
		dayExtraWork.setNoDiet(false);
		dayAllowance.setNoDiet(false);
		dayExtraWork.setMediaDiet(false);
		dayAllowance.setMediaDiet(false);
		dayExtraWork.setDiet(false);
		dayAllowance.setDiet(false);
		if (selectedItem == 0) {
			dayExtraWork.setNoDiet(true);
			dayAllowance.setNoDiet(true);
		} else if (selectedItem == 1) { 
			dayExtraWork.setMediaDiet(true);
			dayAllowance.setMediaDiet(true);
		} else if (selectedItem == 2) { 
			dayExtraWork.setDiet(true);
			dayAllowance.setDiet(true);
		} 

		textoMotivo = (EditText) findViewById(R.id.HE_textoMotivo);
		String motivo = textoMotivo.getText().toString();
		if (motivo != null && !motivo.equals("")) {
			dayExtraWork.setReason(motivo);
			dayAllowance.setReason(motivo);
		}
		

		// At least one non-empty hour text means an update. When all three are empty, the day's
		// stored data is deleted instead of saving an empty entry.
		if (errores.equals("")) {
			// guarda los datos en la base de datos
			if ((diurnas != null && !diurnas.equals("")) || (nocturnas != null && !nocturnas.equals("")) || (festivas != null && !festivas.equals("")) ) {
				CuadranteDatabaseHelper.updateHorasExtra(getApplicationContext(), date,	dayAllowance);
			} else {
				//si no tiene ninguna hora extra, elimina el día de la lista
				try {
					CuadranteDatabaseHelper.clearDatosDia(getApplicationContext(), date);
				} catch (AppException e) {
					// A failed delete shows its message as a toast, and the screen stays open with
					// no result.
					Toast toast = Toast.makeText(getApplicationContext(),
							e.getMessage(), Toast.LENGTH_LONG);
					toast.show();
					return;
				}
			}

			//prepara para devolver el resultado
			 Intent intent = new Intent();
			 intent.putExtra("day", date.get(Calendar.DAY_OF_MONTH));
			 intent.putExtra("month", date.get(Calendar.MONTH));
			 intent.putExtra("year", date.get(Calendar.YEAR));
			 intent.putExtra("heDiurnas", dayExtraWork.getHed());
			 intent.putExtra("heNocturnas", dayExtraWork.getHenf());
			 intent.putExtra("heFestivas", dayExtraWork.getHef());
			 setResult(RESULT_FIRST_USER, intent);
			 finish();
		} else {
			// se muestran los errores
			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.revise_campos) + "\n" + errores,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Resources r = getResources();
		Bundle extras = getIntent().getExtras();
		// All three extras must be non-empty strings for the date to be fixed and the date button
		// disabled; otherwise the current date is used and the button text stays empty.
		String sDay = extras.getString("day");
		String sMonth = extras.getString("month");
		String sYear = extras.getString("year");
		setContentView(R.layout.horas_extra_dia);

		String dateText = "";
		dateButton = (Button) findViewById(R.id.HE_botonFecha);
		if (sDay != null && !sDay.equals("") && sMonth != null
				&& !sMonth.equals("") && sYear != null && !sYear.equals("")) {
			// The label is the day, the month name from CalendarDate.monthName and the year,
			// separated by spaces.
			dateText = sDay + " "
					+ CalendarDate.monthName(r, Integer.valueOf(sMonth)) + " "
					+ sYear;
			dateButton.setEnabled(false);
			day = Integer.valueOf(sDay);
			month = Integer.valueOf(sMonth);
			year = Integer.valueOf(sYear);
			date = new CalendarDate(day, month, year);
		} else {
			date = new CalendarDate();
			day = date.get(Calendar.DAY_OF_MONTH);
			month = date.get(Calendar.MONTH);
			year = date.get(Calendar.YEAR);
		}
		dateButton.setText(dateText);

		//setea la dieta
		Spinner spinner = (Spinner) findViewById(R.id.HE_DietaSelector);
		// Load the diet list. Create an adapter
		// to bind the items with the view
		String[] dieta = getResources().getStringArray(R.array.listado_dieta);
		// The order of the listado_dieta entries must match positions 0, 1 and 2 as read by
		// loadExtraHours and guardar.
		dietAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dieta);

		dietAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dietAdapter);
		spinner.setOnItemSelectedListener(new HorasExtraDiaSeleccionListener(
				this));

		//La parte de fecha:
		dateButton = (Button) findViewById(R.id.HE_botonFecha);
		dateButton.setOnClickListener(new HorasExtraDiaBoton1Listener(this));

		diurnalHoursButton = (Button) findViewById(R.id.HE_editHEDiurnas);
		diurnalHoursButton.setOnClickListener(new HorasExtraDiaBoton2Listener(
				this));

		nocturnalHoursButton = (Button) findViewById(R.id.HE_editHENocturnas);
		nocturnalHoursButton
				.setOnClickListener(new HorasExtraDiaBoton3Listener(this));
		
		festiveHoursButton = (Button) findViewById(R.id.HE_editHEFestivas);
		festiveHoursButton.setOnClickListener(new HorasExtraDiaBoton4Listener(this));

		// Runs last because it needs date to be set and the views to exist.
		loadExtraHours();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mDateTimePicker;

		// prepare the dialog
		switch (id) {
		// Ids 1 to 4 select the date picker or one of the three 24-hour time pickers. A managed
		// Activity dialog is built once per id and then reused, so each picker starts from the
		// field values current when it is first shown.
		case 1:
			mDateTimePicker = new DatePickerDialog(this, dateListener, year,
					month, day);
			break;
		case 2:
			mDateTimePicker = new TimePickerDialog(this, diurnalListener,
					diurnalHours, this.diurnalMinutes, true);
			break;
		case 3:
			mDateTimePicker = new TimePickerDialog(this, nocturnalListener,
					nocturnalHours, this.nocturnalMinutes, true);
			break;
		case 4:
			mDateTimePicker = new TimePickerDialog(this, festiveListener,
					this.festiveHours, this.festiveMinutes, true);
			break;
		default:
			mDateTimePicker = null;
		}
		return mDateTimePicker;

	}
}
