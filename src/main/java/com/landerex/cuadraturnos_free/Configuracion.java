/*
 * Shows a settings screen as one list with two titled sections, calendar options first and
 * quadrant options second, and opens the dialog that matches each tapped entry. onCreate reads six
 * date counters from the launching intent, loads the stored settings through the database helper
 * and then builds the list. onBackPressed hands those same counters back as the result. Each show*
 * method builds a dialog whose listener is given this activity. onCreateDialog builds the
 * confirmation dialogs for ids 1 to 4 from the entry passed in its bundle, and the loaded settings
 * are read to preselect the current choice in each dialog.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.landerex.adapter.LanguageAdapter;
import com.landerex.adapter.SectionedAdapter;
import com.landerex.adapter.TwoLineAdapter;
import com.landerex.calendar.CalendarDate;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.errors.AppException;
import com.landerex.model.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pantalla de configuración principal.
 * Esta pantalla está compuesta por un ListView en dos secciones, primero los ajustes del calendario y luego
 * los ajustes del cuadrante. Cada sección tiene su propio adapter y ambos se incluyen en un SectionedAdapter.
 * @see 	com.landerex.adapter.SectionedAdapter
 * @see 	com.landerex.adapter.TwoLineAdapter
 * @see 	ConfiguracionItemClickListener
 * @see 	ClearDataChoiceListener
 * @see 	CalendarTypeClickListener
 * @see 	ConfigNeutralButtonListener
 *
 */
public class Configuracion extends Activity {

	/**
	 * Day, month and year of a start date and an end date taken from the launching intent; no
	 * method in this class changes them, and onBackPressed returns them.
	 */
	int dayInitCounter;
	int monthInitCounter;
	int yearInitCounter;
	int dayEndCounter;
	int monthEndCounter;
	int yearEndCounter;
	
	ListView optionsList;
	private SimpleAdapter calendarAdapter;
	private SimpleAdapter quadrantAdapter;
	
	/**
	 * Labels in build order: the calendar section title, its option labels, the quadrant section
	 * title, then its option labels; loadOptions replaces the whole list on each call.
	 */
	ArrayList<String> listItems = new ArrayList<String>();
	/**
	 * Loaded in onCreate before loadOptions, which dereferences it, and read again by the dialogs
	 * to mark the current value.
	 */
	AppSettings settings;

	@Override
	public void onBackPressed() {
		// Uses the same extra keys that onCreate reads, so the caller gets the counters back
		// exactly as it sent them.
		Intent j = new Intent();
		
		j.putExtra("dayInitCounter", this.dayInitCounter);
		j.putExtra("monthInitCounter", this.monthInitCounter);
		j.putExtra("yearInitCounter", this.yearInitCounter);
		
		j.putExtra("dayEndCounter", this.dayEndCounter);
		j.putExtra("monthEndCounter", this.monthEndCounter);
		j.putExtra("yearEndCounter", this.yearEndCounter);
		
		// Result code 0 is returned whatever was changed on this screen.
		setResult(0, j);
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources res = getResources();
		
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		
		// getExtras returns null for an intent without extras, which would throw a
		// NullPointerException here; a missing key yields 0 from getInt.
		dayInitCounter = extras.getInt("dayInitCounter");
		monthInitCounter = extras.getInt("monthInitCounter");
		yearInitCounter = extras.getInt("yearInitCounter");
		
		dayEndCounter = extras.getInt("dayEndCounter");
		monthEndCounter = extras.getInt("monthEndCounter");
		yearEndCounter = extras.getInt("yearEndCounter");
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.configuracion);

		// Must be loaded before loadOptions, which reads the week start, border colour and hours
		// format from it.
		settings = CuadranteDatabaseHelper.getConfiguracion(this);
		
		optionsList = (ListView) this.findViewById(R.id.listaOpciones);
		loadOptions(res);
	}
	
	@Override
	protected Dialog onCreateDialog(int id, final Bundle b) {
	    // Ids 1 to 3 expect the bundle to hold the chosen entry under "SELECTED", and id 4 expects
	    // the option label under "OPTION".
	    AlertDialog.Builder build = new AlertDialog.Builder(this);
	    Dialog dialog;

	    switch (id) {

		    case 1: // Dialogo de confirmacion de insertado de cuadrante		    	
		    	final String selectedCua = b.getString("SELECTED"); 			// Obtenemos el cuadrante seleccionado	
		    	build.setMessage(getString(R.string.insert_cuadrante));
		        build.setCancelable(false);
		        // One listener instance serves both the yes and the no button, so it tells them
		        // apart by the button id it receives in onClick.
		        final LoadCuadranteDialogListener loadCuaDialogListener = new LoadCuadranteDialogListener(Configuracion.this, selectedCua);
		        build.setOnCancelListener(new LoadCuadranteCancelListener(Configuracion.this));
		        build.setPositiveButton(android.R.string.yes, loadCuaDialogListener);
		        build.setNegativeButton(android.R.string.no, loadCuaDialogListener);
		        dialog = build.create();
		        break;
	
		    case 2: // Dialogo de confirmacion de borrado de cuadrante
		    	
		    	// Obtenemos del bundle el cuadrante seleccionado en el dialogo anterior
		    	final String selectedCua2 = b.getString("SELECTED");
		    	// The selected entry must be a plain integer, otherwise Integer.valueOf throws a
		    	// NumberFormatException before the dialog is built.
		    	final int selectedYear = Integer.valueOf(selectedCua2);

		        build = new AlertDialog.Builder(this);
		        build.setMessage(getString(R.string.delete_cuadrante) + selectedCua2);
		        build.setCancelable(false);
		        final DeleteCuadranteDialogListener delCuaDialogListener = new DeleteCuadranteDialogListener(Configuracion.this, selectedYear);
		        build.setOnCancelListener(new DeleteCuadranteCancelListener(Configuracion.this));
		        build.setPositiveButton(android.R.string.yes, delCuaDialogListener);
		        build.setNegativeButton(android.R.string.no, delCuaDialogListener);
		        dialog = build.create();
		        break;
		        
		    case 3: // Dialogo de confirmacion de borrado de notas
		    	
		    	// Obtenemos del bundle el cuadrante seleccionado en el dialogo anterior
		    	final String selectedYearDel = b.getString("SELECTED");
		    	// As in case 2, the entry must parse as an integer year, or a
		    	// NumberFormatException is thrown here.
		    	final int selectedYearToDelete = Integer.valueOf(selectedYearDel);


		        build = new AlertDialog.Builder(this);
		        build.setMessage(getString(R.string.delete_notas) + selectedYearDel);
		        build.setCancelable(false);
		        final DeleteNotasDialogListener delNtsDialogListener = new DeleteNotasDialogListener(Configuracion.this, selectedYearToDelete);
		        build.setOnCancelListener(new ConfigCancelDialog3Listener(Configuracion.this));
		        build.setPositiveButton(android.R.string.yes, delNtsDialogListener);
		        build.setNegativeButton(android.R.string.no, delNtsDialogListener);
		        dialog = build.create();
		        break;

		    case 4: // Dialogo de opcion no disponible
		    	
		    	// Obtenemos del bundle la opcion seleccionada
		    	final String option = b.getString("OPTION");

		        build = new AlertDialog.Builder(this);
		        build.setIcon(R.drawable.dialog_alert);
		        build.setTitle(getString(R.string.opcion_no_disponible));
		        build.setMessage(getString(R.string.opcion) + " \"" + option + "\" "
		        				+ getString(R.string.disponible_cuadraturnos_pro) + "\n"
		        				+ getString(R.string.proximamente_google_play));
		        build.setCancelable(false);
		        final ConfigNeutralButtonListener neutralButtonListener = new ConfigNeutralButtonListener(Configuracion.this);
		        build.setOnCancelListener(new ConfigCancelDialog4Listener(Configuracion.this));
		        build.setNeutralButton(R.string.cerrarDialog, neutralButtonListener);
		        // Se muestra directamente y se continúa con la implementación por defecto
		        build.create().show();
				
		        
		    default: dialog = super.onCreateDialog(id, b);
	    }
	    
	    return dialog;
	}

	void loadOptions(Resources res) {
		
		// Each row is a map with the keys line1 (title), line2 (description or current value) and
		// line2_b (colour string or empty), and these maps are handed to TwoLineAdapter.
		ArrayList<HashMap<String,String>> calendarItems = new ArrayList<HashMap<String,String>>();
		ArrayList<HashMap<String,String>> cuadranteItems = new ArrayList<HashMap<String,String>>();
		
		listItems = new ArrayList<String>();
		
		/* Sección Calendario */
		String[] options = getResources().getStringArray(R.array.listado_opciones_configuracion_calendario);
		// Descriptions are indexed in step with the option labels, so both arrays need the same
		// length; a shorter description array throws inside the try and leaves that row's
		// subtitles empty.
		String[] valuesOptions = getResources().getStringArray(R.array.listado_descripciones_configuracion_calendario);
		
		listItems.add(getString(R.string.ajustesCalendario));
		
		for (int i = 0; i < options.length; i++) {
			HashMap<String,String> daily = new HashMap<String,String>();
			daily.put("line1", options[i]);
			
			// Lista de seleccion
			listItems.add(options[i]);
			
			try {
				// On the first-day-of-week row, the stored week start is turned into an index and
				// back into a localized label, so the subtitle shows the current setting rather
				// than the fixed description.
				if(options[i].equals(getString(R.string.primerDiaSemana))) {
					daily.put("line2", CalendarDate.weekdayLabel(res, CalendarDate.weekdayIndex(res, settings.getWeekStart())));
				}
				else {
					daily.put("line2", valuesOptions[i]);
				}
				// Only the today-border-colour row carries the stored colour string in line2_b;
				// every other row gets an empty string so that each map has the key.
				if(options[i].equals(getString(R.string.colorBordeDiaActual))) {
					daily.put("line2_b", settings.getTodayBorderColor());
				}
				else{
					daily.put("line2_b",""); // vacío
				}
			}
			catch(Exception e) {
				daily.put("line2", "");
				daily.put("line2_b","");
			}
			
			calendarItems.add(daily);
		}
		
		/* Sección Cuadrante */
		String[] options2 = getResources().getStringArray(R.array.listado_opciones_configuracion_cuadrante);
		String[] valuesOptions2 = getResources().getStringArray(R.array.listado_descripciones_configuracion_cuadrante);
		
		listItems.add(getString(R.string.ajustesCuadrante));
		
		for (int i = 0; i < options2.length; i++) {
			HashMap<String,String> daily2 = new HashMap<String,String>();
			daily2.put("line1", options2[i]);
			
			// Lista de seleccion
			listItems.add(options2[i]);

			try {
				if(options2[i].equals(getString(R.string.formatoHorasTurno))) {
					// A stored format that is neither "HYM" nor "DEC" puts no line2 for this row;
					// a null format throws and is caught below.
					if(settings.getHoursFormat().equals("HYM")) {
						daily2.put("line2", getString(R.string.HYM));
					}
					else if(settings.getHoursFormat().equals("DEC")) {
						daily2.put("line2", getString(R.string.DEC));
					}
				}
				else {
					daily2.put("line2", valuesOptions2[i]);
				}
				daily2.put("line2_b",""); 
			}
			catch(Exception e) {
				daily2.put("line2", "");
				daily2.put("line2_b","");
			}
			
			cuadranteItems.add(daily2);
		}
		
		// Load calendar settings
		calendarAdapter = new TwoLineAdapter(this, calendarItems);
		// Load quadrant settings
		quadrantAdapter = new TwoLineAdapter(this, cuadranteItems);
		
		// Sections are added in the same order as their titles were put into listItems, calendar
		// first.
		SectionedAdapter adapter = new SectionedAdapter(this);
		adapter.addSection(getString(R.string.ajustesCalendario), calendarAdapter);
		adapter.addSection(getString(R.string.ajustesCuadrante), quadrantAdapter);
		optionsList.setAdapter(adapter);
		
		
		optionsList.setOnItemClickListener(new ConfiguracionItemClickListener(this));
	}
	
	public boolean showFirstDayDialog() {	    
		// Stays -1, which checks no radio button, when the stored week start matches neither the
		// Monday nor the Sunday label.
		int selected = -1;
	    
		Resources res = getApplicationContext().getResources();
		String[] selOptions = {res.getString(R.string.dia_lunes), res.getString(R.string.dia_domingo)};
		// Pre-seleccion de radio button
		for(int i=0; i<selOptions.length; i++) {
			// Uses the same index-to-label conversion as loadOptions, so the preselected item
			// agrees with the row subtitle.
			if(selOptions[i].equals(CalendarDate.weekdayLabel(res, CalendarDate.weekdayIndex(res, (settings.getWeekStart()))))) {
				selected = i;
				break;
			}
		}
		
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.primerDiaSemana));
		alert.setSingleChoiceItems(selOptions, selected, new FirstDaySelectListener(Configuracion.this, selOptions));
		alert.setOnCancelListener(new PlainDismissOnCancelListener(Configuracion.this));
		alert.create().show();
		
	    return true;
	}
	
	/**
	 * Mostramos un diálogo para seleccionar el color de borde con la librería externa al proyecto
	 */
	public void showColorPicker() {	
		
		// -1 is the int value of opaque white in Android's Color, and it is the starting colour
		// when none is stored; a stored string that Color.parseColor cannot read throws
		// IllegalArgumentException.
		int selectedColour = -1;
		// Si hay un color guardado, se convierte de cadena a entero
		if(settings != null)
			if(settings.getTodayBorderColor() != null)
				if(!settings.getTodayBorderColor().equals(""))
					selectedColour = Color.parseColor(settings.getTodayBorderColor());
		
		yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, selectedColour, new ColorPickListener(Configuracion.this));
		dialog.show();
	}
	
	public void deleteData(int selectedYear) {
		try {

			// A failure is only reported with a short toast and not rethrown, so callers continue
			// either way.
			CuadranteDatabaseHelper.clearCuadranteAnno(this, selectedYear);
				
		} catch (AppException e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.errorBorrarDatos), Toast.LENGTH_SHORT).show();
		}	
		return;
	}
	
	public void deleteNotes(int selectedYear) {
		try {

			CuadranteDatabaseHelper.deleteNotasAnno(Configuracion.this, selectedYear);

		} catch (AppException e) {
			e.printStackTrace();
				Toast.makeText(Configuracion.this, getString(R.string.errorBorrarDatos), Toast.LENGTH_SHORT).show();
		}
	}
	
    /**
	 * Inserción del cuadrante predefinido
	 * @see com.landerex.database.CuadranteDatabaseHelper#resetCuadranteAnno(Context, String, int)
	 * @param selectedCua El cuadrante seleccionado a insertar por defecto
	 */
	public void insertQuadrant(String selectedCua) {
		
		// The year comes from the last four characters of the entry; an entry shorter than four
		// characters throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException, neither of which is caught here.
		int year = Integer.valueOf(selectedCua.substring(selectedCua.length()-4));
		
		try {

			// The helper receives both the full entry name and the extracted year.
			CuadranteDatabaseHelper.resetCuadranteAnno(this.getApplicationContext(), selectedCua, year);
				
		} catch (AppException e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.errorInsertarCuadrante), Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean showDeleteDialog(String dialogTitle, final String[] options) {
		
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// A title is set only when dialogTitle matches one of the two delete labels; any other
		// text leaves the dialog untitled, though the text is still passed to the listener.
		if(dialogTitle.equals(getString(R.string.borrarCuadrante)))
			alert.setTitle(getString(R.string.borrarCuadrante));
		if(dialogTitle.equals(getString(R.string.borrarNotas)))
			alert.setTitle(getString(R.string.borrarNotas));
		alert.setItems(options, new ClearDataChoiceListener(Configuracion.this, options, dialogTitle));
		alert.setOnCancelListener(new SimpleDismissOnCancelListener(Configuracion.this));
		alert.create().show();
		
	    return true;
	}
	
	public boolean showLanguageDialog() {

		// Stays at index 1 when no list entry matches the stored language label.
		int selected = 1;
		
		final String[] options = getResources().getStringArray(R.array.listado_idiomas);

		// Pre-seleccion de radio button
		String value = getString(R.string.ingles); // por defecto inglés
		// Codes other than "es", "en" and "fr" fall back to the English label; a null language
		// throws a NullPointerException.
		if(settings.getLanguage().equals("es"))
			value = getString(R.string.espanol);
		if(settings.getLanguage().equals("en"))
			value = getString(R.string.ingles);
		if(settings.getLanguage().equals("fr"))
			value = getString(R.string.frances);
		for(int i=0; i<options.length; i++) {
			if(options[i].equals(value)) {
				selected = i;
				break;
			}
		}
				
		LanguageAdapter adapter = new LanguageAdapter(	getApplicationContext(),
															options,
															selected
															);
		// Dialogo de seleccion de idioma
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.idioma));
		// With setCancelable(false), the back key cannot close this dialog, so the user must pick
		// a language.
		alert.setCancelable(false);
		alert.setSingleChoiceItems(adapter, selected, new LanguageSelectListener(Configuracion.this));
		alert.setOnCancelListener(new DismissOnCancelListener(Configuracion.this));
		alert.create().show();
		
	    return true;
	}
	
    /**
     * Método ejecutado desde el click en el ListView para abrir un diálogo con los cuadrante predefinidos
     * @see 	ConfiguracionDialogListener
     * @return 	boolean Permitido continuar con la ejecución si el diálogo se lanza correctamente
     */
	public boolean showQuadrantDialog() {
		
		// Se leen los cuadrantes posibles de la lista de strings
		final String[] options = getResources().getStringArray(R.array.listado_cuadrantes);
		
		// Underscores become spaces and the first character is upper-cased, so "abc_def" becomes
		// "Abc def"; the edited array is both shown and given to the listener, and an empty entry
		// would throw at charAt(0).
		for(int i=0; i<options.length;i++) {
			String val = options[i].replace("_", " ");
			String[] aux = new String[] {	 Character.valueOf(val.charAt(0)).toString().toUpperCase(),
					 						val.substring(1)};
			
			options[i] = aux[0] + aux[1];
		}
		
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.cuadrante));
		alert.setItems(options, new ConfiguracionDialogListener(Configuracion.this, options));
		alert.setOnCancelListener(new ConfigDismissCancelListener(Configuracion.this));
		alert.create().show();
		
	    return true;
	}
	
	public boolean showHoursFormatDialog() {
		
		int selected = -1;
		
		Resources res = getApplicationContext().getResources();
		String[] selOptions = {res.getString(R.string.HYM), res.getString(R.string.DEC)};
		// Pre-seleccion de radio button
		if(this.settings.getHoursFormat().equals("HYM"))
			selected = 0;
		else if(this.settings.getHoursFormat().equals("DEC"))
			selected = 1;
		
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.formatoHorasTurno));
		alert.setSingleChoiceItems(selOptions, selected, new CalendarTypeClickListener(Configuracion.this));
		alert.setOnCancelListener(new ConfigCancelListener(Configuracion.this));
		alert.create().show();
		
	    return true;
	}

}
