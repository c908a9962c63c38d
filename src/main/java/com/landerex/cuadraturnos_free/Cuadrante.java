/*
 * Runs the main screen of a shift-schedule calendar. Four tabs hold a pager of month pages, a
 * summary of counters, a list of shift changes and a list of extra hours, and all of them read
 * their data through CuadranteDatabaseHelper. The selected day of each month is kept in the pager
 * adapter's tag map as one integer made of the two-digit day, the two-digit zero-based month and
 * the year, and most methods split that integer back into a date before they read anything. Static
 * fields hold the day types, the settings and the field definitions, which refreshSchedule, the
 * dialogs and calendarAdapter all read, so each reload of them must also be handed to the adapter.
 * Editing happens in other activities or in managed dialogs, and onActivityResult and
 * onPrepareDialog bring the screen back in step with what those changed.
 */
package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.landerex.adapter.CalendarPagerAdapter;
import com.landerex.adapter.ChangeListAdapter;
import com.landerex.adapter.CounterAdapter;
import com.landerex.adapter.DayTypeAdapter;
import com.landerex.adapter.ExtraHoursAdapter;
import com.landerex.adapter.SectionedAdapter;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.AppSettings;
import com.landerex.model.CellValue;
import com.landerex.model.ColumnDef;
import com.landerex.model.DayAllowance;
import com.landerex.model.DutyEntry;
import com.landerex.model.Reminder;
import com.landerex.model.ShiftEntry;
import com.landerex.model.ShiftType;
import com.landerex.model.DayType;
import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each listener object in the fields below is built with this activity as its argument, so it can
 * reach the activity's package-private and public methods.
 */
public class Cuadrante extends Activity {
	
	/**
	 * Holds the day types in menu order: indices 0 to 3 are the fixed action entries that
	 * buildShiftTypes adds, and the stored types follow them. The field is static and public, so
	 * it belongs to the class rather than to one screen instance. It is replaced as a whole on
	 * every reload and then passed to calendarAdapter.setDayTypes.
	 */
	public static DayType[] shiftTypes;
	/**
	 * Holds the configuration read from the database. refreshSchedule checks its hours format for
	 * "HYM" or "DEC", and loadCounters passes the same format string on to the hour summaries.
	 */
	static AppSettings settings;
	/**
	 * Holds the field definitions drawn for a day whose type is marked. refreshSchedule walks them
	 * in order and puts two neighbouring one-column fields into one shared row.
	 */
	private static ColumnDef[] scheduledFields;
	/**
	 * Holds the field definitions drawn instead when the day has exactly one entry but no marked
	 * type.
	 */
	private static ColumnDef[] unscheduledFields;
	/**
	 * Holds the screen metrics behind every dp-to-pixel margin in the field rows. It is read in
	 * onCreate and read again when a language change comes back from configuration.
	 */
	static DisplayMetrics displayMetrics;
	/**
	 * Holds the pager position of the page on screen. onCreate, onConfigurationChanged and the
	 * today menu item all set it back to the centre page, index 1.
	 */
	int currentPageIndex=1;
	CalendarPagerAdapter calendarAdapter;
	ViewPager monthPager;
	/**
	 * Holds the page view now centred in the pager. refreshSchedule, refreshNotes,
	 * setupMonthNavigation and the dialogs look up their views inside it, so it must be updated
	 * before any of them runs after the centre page changes.
	 */
	View currentPage;

	
	
	/**
	 * Holds the counter start as day, zero-based month and year. loadCounters fills these three
	 * fields, and date picker dialog 0 opens on them.
	 */
	int startMonth;
	int startDay;
	int startYear;
	/**
	 * The button's tag holds the start date formatted with CalendarDate.dateTimeFormat, and
	 * onOptionsItemSelected parses that tag back into a date.
	 */
	Button startDateButton;
	/**
	 * Holds the counter end, filled by loadCounters and used by date picker dialog 4, with the
	 * month again zero-based.
	 */
	int endMonth;
	int endDay;
	int endYear;
	Button endDateButton;
	
	
	
	/**
	 * These grid listeners are set only on the centre page's grid, so every place that changes
	 * currentPage sets them again.
	 */
	AdapterView.OnItemClickListener dayClickListener=new CuadranteItemClickListener(this);
	AdapterView.OnItemLongClickListener dayLongClickListener=new CalendarDayLongClickListener(this);
	/**
	 * Holds the value view that the field dialogs 6 to 9 edit. It is static and shared:
	 * showDayOptions sets it, and onCreateDialog and onPrepareDialog read its text and tag. It
	 * must therefore point at a live value view before any of those dialogs is shown.
	 */
	static TextView editingField;
	
	
	/**
	 * refreshSchedule sets this listener on each label cell and value cell of the ordinary fields,
	 * but not on the extra-hours block.
	 */
	View.OnLongClickListener fieldLongClickListener=new ViewLongClickListener(this);
	/**
	 * refreshSchedule sets this listener on every part of the extra-hours block: its header row,
	 * its label and its value row.
	 */
	View.OnClickListener fieldClickListener=new ExtraHoursClickListener(this);
	/**
	 * refreshNotes sets this listener and the next one on every note row it builds.
	 */
	View.OnClickListener noteClickListener = new NotaClickListener(this);
	View.OnLongClickListener noteLongClickListener=new CuadranteLongClickListener(this);
	/**
	 * todayDate and yearStartDate are set only by initDefaultCounters. onConfigurationChanged uses
	 * this pair again as the range when it reloads the counters.
	 */
	CalendarDate todayDate;
	CalendarDate yearStartDate;

	
	
	
	
	
	//******* EDITAR FECHA ******//
	private DatePickerDialog.OnDateSetListener editDateListener = new CuadranteFechaListener(this);

	
	
	//******* EDITAR HORA ******//
	private TimePickerDialog.OnTimeSetListener timeListener = new CuadranteHoraListener(this);
	/**
	 * Holds the checkbox of the startup message. It is assigned when dialog 2 is built, and it is
	 * public so that any code holding this activity can read its state.
	 */
	public CheckBox dontShowAgainBox;


	
	//******* DIALOGO EDICION CONTADOR INIT*****//
	private DatePickerDialog.OnDateSetListener startCounterListener = new CuadranteRangoFechaListener(this);
	
	
	//******* DIALOGO EDICION CONTADOR END*****//
	private DatePickerDialog.OnDateSetListener endCounterListener = new CuadranteEndDateListener(this);
	
	
	
	//******* DIALOGO IR A FECHA*****//
	private DatePickerDialog.OnDateSetListener goToDateListener = new CuadranteDayDateListener(this);
	
	
	
	
	/*OPERACIONES PARA REFRESCAR LA INTERFAZ**********************************************************************************************/
	
	private void setupTabs(Resources res){
		// The tabs tab1 to tab4 are the calendar, the counters, the changes and the extra hours,
		// in that order. onActivityResult, onConfigurationChanged and onOptionsItemSelected
		// compare getCurrentTab() with these positions 0 to 3.
		TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
		// setup() must be called before tabs are added, because this TabHost comes from
		// findViewById and not from a TabActivity.
		tabs.setup();
		TabHost.TabSpec spec=tabs.newTabSpec("mitab1");
		spec.setContent(R.id.tab1);
		spec.setIndicator(getString(R.string.cuadrante), res.getDrawable(R.drawable.tab1_selector));
		tabs.addTab(spec);
		spec=tabs.newTabSpec("mitab2");
		spec.setContent(R.id.tab2);
		spec.setIndicator(getString(R.string.contadores), res.getDrawable(R.drawable.tab2_selector));
		tabs.addTab(spec);
		spec=tabs.newTabSpec("mitab3");
		spec.setContent(R.id.tab3);
		spec.setIndicator(getString(R.string.cambios), res.getDrawable(R.drawable.tab3_selector));
		tabs.addTab(spec);
		spec=tabs.newTabSpec("mitab4");
		spec.setContent(R.id.tab4);
		spec.setIndicator(getString(R.string.horasExtra), res.getDrawable(R.drawable.tab4_selector));
		tabs.addTab(spec);
		
		//cada pestaña ocupa un cuarto del ancho de la pantalla
		int tama = this.getWindowManager().getDefaultDisplay().getWidth()/4;
		//modificamos la anchura de las pestañas
		for(int x=0;x<tabs.getTabWidget().getChildCount();x++)
		   {
		   	// The width is set in pixels. For example, a display 720 pixels wide gives each tab
		   	// 180 pixels. It is worked out again only when setupTabs runs again, as it does in
		   	// onConfigurationChanged.
		   	tabs.getTabWidget().getChildAt(x).getLayoutParams().width= tama;
		   	tabs.getTabWidget().getChildAt(x).setPadding(10, 0, 10, 5);
		   }
		tabs.setCurrentTab(0);
		// The listener is set after setCurrentTab(0), so selecting the first tab during setup does
		// not reach it.
		tabs.setOnTabChangedListener(new CuadranteTabChangeListener(this));
	}
	
	/**
	 * Puts four entries at indices 0 to 3 (add type, erase, change, second shift) ahead of the
	 * stored types. All four have available -1 and erasable false. Their IDs are localised strings,
	 * and the T2 entry is found by comparing against R.string.t2.
	 */
	private void buildShiftTypes(){
		//Añadimos la opción de añadir más tipos de horario diario
		DayType signoMas = new DayType();
		// The texts come from string resources each time the types are built, so a rebuild after a
		// language change uses the new language. These IDs must equal the strings that other code
		// compares with; for example, showShiftTypePicker compares showId with R.string.t2.
		signoMas.dayTypeId=getString(R.string.signoMas);
		signoMas.showId=getString(R.string.signoMas);
		signoMas.description=getString(R.string.crear_tipo_dia);
		signoMas.color="#424542";
		signoMas.available=-1;
		signoMas.erasable=false;
		
		//Añadimos la opción de borrar informacion del calendario
		DayType signoMenos = new DayType();
		signoMenos.dayTypeId=getString(R.string.signoMenos);
		signoMenos.showId=getString(R.string.signoMenos);
		signoMenos.description=getString(R.string.borrar_informacion);
		signoMenos.color="#A5A2A5";
		signoMenos.available=-1;
		signoMenos.erasable=false;
		
		//Añadimos la opción de hacer cambios en el calendario
		DayType signoCambio = new DayType();
		signoCambio.dayTypeId=getString(R.string.signoCambio);
		signoCambio.showId=getString(R.string.signoCambio);
		signoCambio.description=getString(R.string.cambio);
		signoCambio.color="#A5A2A5";
		signoCambio.available=-1;
		signoCambio.erasable=false;
		
		//Añadimos la opción de añadir un segundo turno
		DayType signoT2 = new DayType();
		signoT2.dayTypeId=getString(R.string.t2);
		signoT2.showId=getString(R.string.t2);
		signoT2.description=getString(R.string.turno2);
		signoT2.color="#A5A2A5";
		signoT2.available=-1;
		signoT2.erasable=false;
		
		// Reads the stored types from the database. They are added after the four fixed entries.
		DayType[] aux = CuadranteDatabaseHelper.getTiposDia(this);
		
		// For example, three stored types give an array of seven, with the stored types at indices
		// 4, 5 and 6 in the order the helper returned them.
		shiftTypes=new DayType[4+aux.length];
		shiftTypes[0]=signoMas;
		shiftTypes[1]=signoMenos;
		shiftTypes[2]=signoCambio;
		shiftTypes[3]=signoT2;
		for(int i=0;i<aux.length;i++){
			shiftTypes[4+i]=aux[i];
		}
	}
	
	
	/**
	 * Sets listeners on the month title, the year title and the arrows of currentPage only. Each
	 * page has its own copies of these views, so this method must run again whenever currentPage
	 * changes.
	 */
	final void setupMonthNavigation(){
		//Cargamos el evento del nombre del mes
		((TextView)currentPage.findViewById(R.id.MVM_month)).setOnClickListener(new CuadranteOpenDialogClickListener(this));
		//Cargamos el evento del nombre del año
		((TextView)currentPage.findViewById(R.id.MVY_year)).setOnClickListener(new CuadranteOpenDialogAltClickListener(this));
		//cargamos el evento sobre las flechas de avance y retroceso
		ImageView backButton = (ImageView)currentPage.findViewById(R.id.MVM_back);
		// Each arrow's touch listener receives the arrow view as well as the activity.
		backButton.setOnTouchListener(new CuadranteBackTouchListener(this, backButton));
		ImageView nextButton = (ImageView)currentPage.findViewById(R.id.MVM_next);
		nextButton.setOnTouchListener(new CuadranteNextTouchListener(this, nextButton));
	}

	//cargamos los eventos en los botones de la fecha de inicio y fin de los contadores
	private void setupCounterButtons(){
		// These views are found in the activity layout and not in a pager page. After
		// setContentView in onConfigurationChanged, this method must run again to reach the new
		// views.
		startDateButton = (Button) findViewById(R.id.editFechaInicioContador);
		startDateButton.setOnClickListener(new ShowMenuClickListener(this));
		endDateButton = (Button) findViewById(R.id.editFechaFinContador);
		endDateButton.setOnClickListener(new ShowOtherDialogClickListener(this));
		ImageView backButton=(ImageView)findViewById(R.id.AnnoCambios_back);
		backButton.setOnTouchListener(new CuadranteChangeBackTouchListener(this, backButton));
		ImageView nextButton=(ImageView)findViewById(R.id.AnnoCambios_next);
		nextButton.setOnTouchListener(new NextYearTouchListener(this, nextButton));
		ImageView backButtonHE=(ImageView)findViewById(R.id.AnnoHorasExtra_back);
		backButtonHE.setOnTouchListener(new PreviousHoursYearTouchListener(this, backButtonHE));
		ImageView nextButtonHE=(ImageView)findViewById(R.id.AnnoHorasExtra_next);
		nextButtonHE.setOnTouchListener(new NextHoursYearTouchListener(this, nextButtonHE));
	}
	
	/**
	 * Rebuilds the details panel under the calendar for the selected day of the month on screen: a
	 * time row for the day's type, then label rows and value rows for each field definition. The
	 * day's entries choose the field list: the scheduled fields when there is exactly one entry
	 * and a marked type, the unscheduled fields when there is one entry without a marked type, and
	 * nothing at all otherwise.
	 */
	final void refreshSchedule(){
		//get selected item
		CalendarDate currentDate;
		//recuperamos la fila seleccionada
		String AnnomesFilaSelect=calendarAdapter.getTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear())).toString();
		//recuperamos el año de la fecha seleccionada
		String annoF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-4);
		//recuperamos el mes de la fecha seleccionada
		String mesF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-6,AnnomesFilaSelect.length()-4);
		///recuperamos el dia de la fecha seleccionada
		String diaF= AnnomesFilaSelect.substring(0,AnnomesFilaSelect.length()-6);
		// The selected day is stored as one integer made of the two-digit day, the two-digit
		// zero-based month and the year. For example, day 5 of month index 3 in year yyyy is the
		// text 0503yyyy, which the integer holds as 503yyyy. The last four characters then give
		// the year, the two before them give 03, and the rest at the front gives 5. The integer
		// drops the leading zero, which is why the day is cut from the front and not taken as two
		// characters.
		int d= Integer.valueOf(diaF);
		int m= Integer.valueOf(mesF);
		int a= Integer.valueOf(annoF);
		// CalendarDate takes the day, the zero-based month and the year, in that order.
		currentDate = new CalendarDate(d, m, a);

		LinearLayout contenedor =(LinearLayout)currentPage.findViewById(R.id.CAL_info);
		contenedor.setBackgroundColor(Color.parseColor("#808080"));
		//borramos todas las vistas existentes en el contenedor de los campos editables del dia
		LinearLayout layoutContenedor=(LinearLayout)currentPage.findViewById(R.id.CAL_fields);
		layoutContenedor.setBackgroundColor(Color.parseColor("#808080"));
		// The field rows are rebuilt from nothing on every call, so this line drops whatever an
		// earlier call added.
		layoutContenedor.removeAllViews();
		//recuperamos los datos de la base de datos referentes al día seleccionado
		DutyEntry[] aux= CuadranteDatabaseHelper.getDatosDelDia(this, currentDate);
		// No entry, or more than one, leaves datos null. That falls through to the last branch,
		// which hides the time row and leaves the field area empty.
		DutyEntry datos=null;
		//solo se usan los datos si hay una única entrada para el día
		if (aux.length==1) datos=aux[0];
		if (datos!=null && CuadranteDatabaseHelper.tieneTipoMarcado(this, currentDate, shiftTypes)){
			LinearLayout horario = (LinearLayout)currentPage.findViewById(R.id.datosHorario);
			horario.setVisibility(LinearLayout.VISIBLE);
			DayType tipoSeleccionado = new DayType();
			String tipo = datos.getCuadrante();
			//Nos aprovechamos de que si tenemos algún cambio realizado, la fecha de ese campo, es igual que el campo fecha de una entrada
			//de cuadrante, por lo que comprobamos este campo primero y, en caso de estar vacío lo dejamos con el valor del cuadrante
			String modificador = datos.getModifier();
			if (modificador!=null && !modificador.equals(""))
				tipo = modificador;
			// The lookup is by dayTypeId, and the first match wins. No match leaves an empty
			// DayType, so the times and the total fall back to the "--" placeholders.
			for(int k=0;k<shiftTypes.length;k++){
				if (shiftTypes[k].dayTypeId.equals(tipo)){
					tipoSeleccionado=shiftTypes[k];
					break;
				}
			}
			TextView horarioDisplay= (TextView)currentPage.findViewById(R.id.data_horario);
			
			// The line reads start - end (total), and any blank or missing part shows a --:-- or
			// -- placeholder. For example, a start of "08 : 00", an end of "15 : 00" and a total
			// of "7" in DEC format give 08:00 - 15:00 followed by (7 and the R.string.horas text),
			// after the spaces around each colon are removed.
			String textoContenido= "";
			if (tipoSeleccionado.startHour!=null && !tipoSeleccionado.startHour.equals("")){
				textoContenido+=tipoSeleccionado.startHour.replace(" ", "")+" - ";
			}else{
				textoContenido+="--:-- - ";
			}
			if (tipoSeleccionado.endHour!=null && !tipoSeleccionado.endHour.equals("")){
				textoContenido+=tipoSeleccionado.endHour.replace(" ", "");
			}else{
				textoContenido+="--:--";
			}
			if (tipoSeleccionado.hoursPerShift!=null && !tipoSeleccionado.hoursPerShift.equals("")){
				// An hours format other than HYM or DEC adds no total text in either branch.
				if (settings.getHoursFormat().equals("HYM")){
					textoContenido+="   ("+tipoSeleccionado.hoursPerShift+")";
				}else if (settings.getHoursFormat().equals("DEC")){
					textoContenido+="   ("+tipoSeleccionado.hoursPerShift+" "+getString(R.string.horas)+")";
				}
			}else{
				if (settings.getHoursFormat().equals("HYM")){
					textoContenido+="   (-- "+getString(R.string.horas_abr)+" -- "+getString(R.string.minutos_abr)+")";
				}else if (settings.getHoursFormat().equals("DEC")){
					textoContenido+="   (-- "+getString(R.string.horas)+")";
				}
			}
			
			horarioDisplay.setText(textoContenido);
			// datosMap maps each field name to the value stored for the day. A field with no key
			// in the map gets a tab as its value text.
			if (scheduledFields.length>0){
				HashMap<String, CellValue> datosMap = CuadranteDatabaseHelper.getCamposDia(this, datos.getDay());
				// The loop index can move on by two. When a field and the one after it both span
				// one column, both go into the same label row and value row, and i is increased
				// once more at the end of the pair. A run of one-column fields is therefore laid
				// out two to a row.
				for(int i=0;i<scheduledFields.length;i++){
					// datosTexto holds the label cells and datosValores the value cells of one
					// row. Both are added to the container at the end of the pass, labels first.
					LinearLayout datosTexto = new LinearLayout(this);
					datosTexto.setOrientation(LinearLayout.HORIZONTAL);
					datosTexto.setGravity(Gravity.CENTER);
					LayoutParams txLayout=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					txLayout.gravity=Gravity.CENTER_VERTICAL;
					LinearLayout datosValores = new LinearLayout(this);
					datosValores.setOrientation(LinearLayout.HORIZONTAL);
					datosValores.setGravity(Gravity.CENTER);
					LayoutParams vlayout=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					vlayout.gravity=Gravity.CENTER_VERTICAL;
					String texto;
					ColumnDef columnaAux = scheduledFields[i];
					texto=columnaAux.getLabel();
					TextView tx = new TextView(this); 
					// Labels are tagged txt_ plus the field name, and values are tagged with the
					// bare field name. showDayOptions removes the prefix, so a long press on
					// either cell finds the value view.
					tx.setTag("txt_"+columnaAux.getFieldName());
					tx.setTextColor(Color.parseColor("#808080"));
					tx.setBackgroundColor(Color.parseColor("#FFFFFF"));
					
					tx.setText(texto);
					tx.setGravity(Gravity.LEFT);
					// A field that spans two columns has the row to itself, so its label is
					// centred.
					if (columnaAux.getColumns()==2){
						tx.setGravity(Gravity.CENTER);
					}
					tx.setTextSize(16);
					tx.setPadding(2, 2, 0, 0);
					// A width of 0 with a weight of 1 shares the row's width equally among its
					// cells.
					LayoutParams txParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
					txParams.setMargins(0, 0, 0, 0);
					txParams.weight=1;
					datosTexto.addView(tx, txParams);
					//textos de las columnas
					if (columnaAux.getLabel()!=null && columnaAux.getLabel().equals(getString(R.string.horasExtra))){
						datosValores.setOrientation(LinearLayout.VERTICAL);
						LinearLayout horasExtra = new LinearLayout(this);
						horasExtra.setOrientation(LinearLayout.HORIZONTAL);
						horasExtra.setGravity(Gravity.CENTER);
						LayoutParams hlayout=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						hlayout.gravity=Gravity.CENTER_VERTICAL;
						TextView txD = new TextView(this);
						txD.setTextColor(Color.parseColor("#808080"));
						txD.setBackgroundColor(Color.parseColor("#FFFFFF"));
						
						txD.setText(getString(R.string.diurnas));
						txD.setGravity(Gravity.CENTER);
						txD.setTextSize(15);
						txD.setPadding(2, 2, 0, 0);
						LayoutParams txDParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						txDParams.setMargins(0, 0, 0, 0);
						txDParams.weight=1;
						horasExtra.addView(txD, txDParams);
						TextView txN = new TextView(this); 
						txN.setTextColor(Color.parseColor("#808080"));
						txN.setBackgroundColor(Color.parseColor("#FFFFFF"));
						
						txN.setText(getString(R.string.nocturnas));
						txN.setGravity(Gravity.CENTER);
						txN.setTextSize(15);
						txN.setPadding(2, 2, 0, 0);
						LayoutParams txNParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						// The 1 dp left margin on the second and third cells leaves a thin gap,
						// and the grey background of the container shows through it as a divider.
						txNParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, 0);
						txNParams.weight=1;
						horasExtra.addView(txN, txNParams);
						TextView txF = new TextView(this); 
						txF.setTextColor(Color.parseColor("#808080"));
						txF.setBackgroundColor(Color.parseColor("#FFFFFF"));
						
						txF.setText(getString(R.string.festivas));
						txF.setGravity(Gravity.CENTER);
						txF.setTextSize(15);
						txF.setPadding(2, 2, 0, 0);
						LayoutParams txFParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						txFParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, 0);
						txFParams.weight=1;
						horasExtra.addView(txF, txFParams);
						datosValores.addView(horasExtra, hlayout);
						horasExtra.setClickable(true);
						horasExtra.setOnClickListener(fieldClickListener);
						LinearLayout valorExtra = new LinearLayout(this);
						valorExtra.setOrientation(LinearLayout.HORIZONTAL);
						valorExtra.setGravity(Gravity.CENTER);
						LayoutParams vlayoutE=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						vlayoutE.gravity=Gravity.CENTER_VERTICAL;
						TextView txtHED = new TextView(this); 
						txtHED.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// The three values come from the day's entry itself and not from datosMap.
						String valorHED=datos.getHed();
						// A tab stands in for an empty value. The text dialogs trim it back to an
						// empty string before editing starts.
						if (valorHED!=null && !valorHED.equals(""))
							txtHED.setText(valorHED);
						else
							txtHED.setText("\t");
						txtHED.setGravity(Gravity.CENTER);
						txtHED.setTextSize(17);
						txtHED.setPadding(2, 2, 0, 0);
						LayoutParams txtHEDParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						txtHEDParams.setMargins(0, 0, 0 , StorageHelper.dpToPx(displayMetrics, 1));
						txtHEDParams.weight=1;
						valorExtra.addView(txtHED, txtHEDParams);
						TextView txtHENF = new TextView(this); 
						txtHENF.setBackgroundColor(Color.parseColor("#FFFFFF"));
						String valorHENF=datos.getHenf();
						if (valorHENF!=null && !valorHENF.equals(""))
							txtHENF.setText(valorHENF);
						else
							txtHENF.setText("\t");
						txtHENF.setGravity(Gravity.CENTER);
						txtHENF.setTextSize(17);
						txtHENF.setPadding(2, 2, 0, 0);
						LayoutParams txtHENFParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						txtHENFParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
						txtHENFParams.weight=1;
						valorExtra.addView(txtHENF, txtHENFParams);
						TextView txtHEF = new TextView(this); 
						txtHEF.setBackgroundColor(Color.parseColor("#FFFFFF"));
						String valorHEF=datos.getHef();
						if (valorHEF!=null && !valorHEF.equals(""))
							txtHEF.setText(valorHEF);
						else
							txtHEF.setText("\t");
						txtHEF.setGravity(Gravity.CENTER);
						txtHEF.setTextSize(17);
						txtHEF.setPadding(2, 2, 0, 0);
						LayoutParams txtHEFParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						txtHEFParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
						txtHEFParams.weight=1;
						valorExtra.addView(txtHEF, txtHEFParams);
						datosValores.addView(valorExtra, vlayoutE);
						tx.setClickable(true);
						tx.setOnClickListener(fieldClickListener);
						valorExtra.setClickable(true);
						valorExtra.setOnClickListener(fieldClickListener);
						
					}else{
						tx.setClickable(true);
						// These calls only set a click listener chosen by the field type; nothing
						// opens until the cell is clicked. A type other than DATE, TIME, TEXT or
						// NUM leaves the cell clickable but with no click listener.
						if (columnaAux.getFieldType().equals("DATE"))showDatePicker(tx);
						else if (columnaAux.getFieldType().equals("TIME"))showTimePicker(tx);
						else if (columnaAux.getFieldType().equals("TEXT"))showTextDataDialog(tx);
						else if (columnaAux.getFieldType().equals("NUM"))showNumericDataDialog(tx);
						tx.setOnLongClickListener(fieldLongClickListener);
						TextView valor = new TextView(this);
						valor.setTag(columnaAux.getFieldName());
						valor.setBackgroundColor(Color.parseColor("#FFFFFF"));
						if (datosMap.containsKey(columnaAux.getFieldName())){
							texto=datosMap.get(columnaAux.getFieldName()).getData();
							// For the field labelled with the localised indicative string, the
							// entry's first indicative part goes in front of the value with a
							// hyphen. For example, a part of A and a stored value of 12 show as
							// A-12. An empty first part leaves the stored value as it is.
							if (columnaAux.getLabel().equals(getString(R.string.indicativo))){
								String indicativo = datos.getIndicativePart1();
								if (indicativo!=null &&!indicativo.equals("")) texto=indicativo+"-"+texto;
							}
							valor.setText(texto);
						} else 
							valor.setText("\t");
						valor.setGravity(Gravity.CENTER);
						valor.setTextSize(17);
						valor.setPadding(2, 2, 0, 0);
						valor.setClickable(true);
						if (columnaAux.getFieldType().equals("DATE"))showDatePicker(valor);
						else if (columnaAux.getFieldType().equals("TIME"))showTimePicker(valor);
						else if (columnaAux.getFieldType().equals("TEXT"))showTextDataDialog(valor);
						else if (columnaAux.getFieldType().equals("NUM"))showNumericDataDialog(valor);
						valor.setOnLongClickListener(fieldLongClickListener);
						LayoutParams vParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						vParams.setMargins(0, 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
						vParams.weight=1;
						datosValores.addView(valor, vParams);
						
						// Pairing needs a next field to exist and both fields to span one column.
						// A one-column field followed by a two-column field keeps its row alone,
						// and its single weighted cell takes the full width.
						if (columnaAux.getColumns()==1 && scheduledFields.length>(i+1) && scheduledFields[(i+1)].getColumns()==1){
							ColumnDef columnaSiguiente = scheduledFields[(i+1)];
							TextView txSig = new TextView(this);
							txSig.setTag("txt_"+columnaSiguiente.getFieldName());
							txSig.setTextColor(Color.parseColor("#808080"));
							txSig.setBackgroundColor(Color.parseColor("#FFFFFF"));
							
							txSig.setText(columnaSiguiente.getLabel());
							txSig.setGravity(Gravity.LEFT);
							txSig.setTextSize(16);
							txSig.setPadding(2, 2, 0, 0);
							txSig.setClickable(true);
							if (columnaSiguiente.getFieldType().equals("DATE"))showDatePicker(txSig);
							else if (columnaSiguiente.getFieldType().equals("TIME"))showTimePicker(txSig);
							else if (columnaSiguiente.getFieldType().equals("TEXT"))showTextDataDialog(txSig);
							else if (columnaSiguiente.getFieldType().equals("NUM"))showNumericDataDialog(txSig);
							txSig.setOnLongClickListener(fieldLongClickListener);
							LayoutParams txSigParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							txSigParams.setMargins(StorageHelper.dpToPx(displayMetrics, 2), 0, 0, 0);
							txSigParams.weight=1;
							datosTexto.addView(txSig, txSigParams);
							TextView valorSig = new TextView(this);
							valorSig.setTag(columnaSiguiente.getFieldName());
							valorSig.setBackgroundColor(Color.parseColor("#FFFFFF"));
							
							if (datosMap.containsKey(columnaSiguiente.getFieldName())){
								texto=datosMap.get(columnaSiguiente.getFieldName()).getData();
								if (columnaSiguiente.getLabel().equals(getString(R.string.indicativo))){
									String indicativo = datos.getIndicativePart1();
									if (indicativo!=null &&!indicativo.equals("")) texto=indicativo+"-"+texto;
								}
								valorSig.setText(texto);
							}
							else 
								valorSig.setText("\t");
							valorSig.setGravity(Gravity.CENTER);
							valorSig.setTextSize(17);
							valorSig.setPadding(2, 2, 0, 0);
							valorSig.setClickable(true);
							if (columnaSiguiente.getFieldType().equals("DATE"))showDatePicker(valorSig);
							else if (columnaSiguiente.getFieldType().equals("TIME"))showTimePicker(valorSig);
							else if (columnaSiguiente.getFieldType().equals("TEXT"))showTextDataDialog(valorSig);
							else if (columnaSiguiente.getFieldType().equals("NUM"))showNumericDataDialog(valorSig);
							valorSig.setOnLongClickListener(fieldLongClickListener);
							LayoutParams vSigParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							vSigParams.setMargins(StorageHelper.dpToPx(displayMetrics, 2), 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
							vSigParams.weight=1;
							datosValores.addView(valorSig, vSigParams);
							
							// Skips the field just drawn as the right-hand cell of the pair.
							i++;
						
						}
					}
					// The label row and the value row are added as two separate children, so the
					// container alternates between label rows and value rows.
					layoutContenedor.addView(datosTexto,txLayout);
					layoutContenedor.addView(datosValores,vlayout);
				}
					
			}
			
			
		}else{
			if(datos!=null){
				// This branch uses the same layout as the scheduled branch, but takes
				// unscheduledFields and hides the time row, because the day has an entry and no
				// marked type.
				LinearLayout horario = (LinearLayout)currentPage.findViewById(R.id.datosHorario);
				horario.setVisibility(LinearLayout.GONE);
				if (unscheduledFields.length>0){
					HashMap<String, CellValue> datosMap = CuadranteDatabaseHelper.getCamposDia(this, datos.getDay());
					// The pairing of one-column fields and the extra i++ work here as in the
					// scheduled loop.
					for(int i=0;i<unscheduledFields.length;i++){
						LinearLayout datosTexto = new LinearLayout(this);
						datosTexto.setOrientation(LinearLayout.HORIZONTAL);
						datosTexto.setGravity(Gravity.CENTER);
						LayoutParams txLayout=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						txLayout.gravity=Gravity.CENTER_VERTICAL;
						LinearLayout datosValores = new LinearLayout(this);
						datosValores.setOrientation(LinearLayout.HORIZONTAL);
						datosValores.setGravity(Gravity.CENTER);
						LayoutParams vlayout=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						vlayout.gravity=Gravity.CENTER_VERTICAL;
						String texto;
						
						ColumnDef columnaAux = unscheduledFields[i];
						texto=columnaAux.getLabel();
						TextView tx = new TextView(this); 
						tx.setTag("txt_"+columnaAux.getFieldName());
						tx.setTextColor(Color.parseColor("#808080"));
						tx.setBackgroundColor(Color.parseColor("#FFFFFF"));
						tx.setText(texto);
						tx.setGravity(Gravity.LEFT);
						if (columnaAux.getColumns()==2){
							tx.setGravity(Gravity.CENTER);
						}
						tx.setTextSize(16);
						tx.setPadding(2, 2, 0, 0);
						LayoutParams txParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
						txParams.setMargins(0, 0, 0, 0);
						txParams.weight=1;
						datosTexto.addView(tx, txParams);
						// This is the same extra-hours block as in the scheduled branch, filled
						// from the same three values of the entry.
						if (columnaAux.getLabel()!=null && columnaAux.getLabel().equals(getString(R.string.horasExtra))){
							datosValores.setOrientation(LinearLayout.VERTICAL);
							LinearLayout horasExtra = new LinearLayout(this);
							horasExtra.setOrientation(LinearLayout.HORIZONTAL);
							horasExtra.setGravity(Gravity.CENTER);
							LayoutParams hlayout=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							hlayout.gravity=Gravity.CENTER_VERTICAL;
							TextView txD = new TextView(this);
							txD.setTextColor(Color.parseColor("#808080"));
							txD.setBackgroundColor(Color.parseColor("#FFFFFF"));
							txD.setText(getString(R.string.diurnas));
							txD.setGravity(Gravity.CENTER);
							txD.setTextSize(15);
							txD.setPadding(2, 2, 0, 0);
							LayoutParams txDParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							txDParams.setMargins(0, 0, 0, 0);
							txDParams.weight=1;
							horasExtra.addView(txD, txDParams);
							TextView txN = new TextView(this); 
							txN.setTextColor(Color.parseColor("#808080"));
							txN.setBackgroundColor(Color.parseColor("#FFFFFF"));
							txN.setText(getString(R.string.nocturnas));
							txN.setGravity(Gravity.CENTER);
							txN.setTextSize(15);
							txN.setPadding(2, 2, 0, 0);
							LayoutParams txNParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							txNParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, 0);
							txNParams.weight=1;
							horasExtra.addView(txN, txNParams);
							TextView txF = new TextView(this); 
							txF.setTextColor(Color.parseColor("#808080"));
							txF.setBackgroundColor(Color.parseColor("#FFFFFF"));
							
							txF.setText(getString(R.string.festivas));
							txF.setGravity(Gravity.CENTER);
							txF.setTextSize(15);
							txF.setPadding(2, 2, 0, 0);
							LayoutParams txFParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							txFParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, 0);
							txFParams.weight=1;
							horasExtra.addView(txF, txFParams);
							datosValores.addView(horasExtra, hlayout);
							horasExtra.setClickable(true);
							horasExtra.setOnClickListener(fieldClickListener);
							LinearLayout valorExtra = new LinearLayout(this);
							valorExtra.setOrientation(LinearLayout.HORIZONTAL);
							valorExtra.setGravity(Gravity.CENTER);
							LayoutParams vlayoutE=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
							vlayoutE.gravity=Gravity.CENTER_VERTICAL;
							TextView txtHED = new TextView(this); 
							txtHED.setBackgroundColor(Color.parseColor("#FFFFFF"));
							String valorHED=datos.getHed();
							if (valorHED!=null && !valorHED.equals(""))
								txtHED.setText(valorHED);
							else
								txtHED.setText("\t");
							txtHED.setGravity(Gravity.CENTER);
							txtHED.setTextSize(17);
							txtHED.setPadding(2, 2, 0, 0);
							LayoutParams txtHEDParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							txtHEDParams.setMargins(0, 0, 0 , StorageHelper.dpToPx(displayMetrics, 1));
							txtHEDParams.weight=1;
							valorExtra.addView(txtHED, txtHEDParams);
							TextView txtHENF = new TextView(this); 
							txtHENF.setBackgroundColor(Color.parseColor("#FFFFFF"));
							String valorHENF=datos.getHenf();
							if (valorHENF!=null && !valorHENF.equals(""))
								txtHENF.setText(valorHENF);
							else
								txtHENF.setText("\t");
							txtHENF.setGravity(Gravity.CENTER);
							txtHENF.setTextSize(17);
							txtHENF.setPadding(2, 2, 0, 0);
							LayoutParams txtHENFParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							txtHENFParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
							txtHENFParams.weight=1;
							valorExtra.addView(txtHENF, txtHENFParams);
							TextView txtHEF = new TextView(this); 
							txtHEF.setBackgroundColor(Color.parseColor("#FFFFFF"));
							String valorHEF=datos.getHef();
							if (valorHEF!=null && !valorHEF.equals(""))
								txtHEF.setText(valorHEF);
							else
								txtHEF.setText("\t");
							txtHEF.setGravity(Gravity.CENTER);
							txtHEF.setTextSize(17);
							txtHEF.setPadding(2, 2, 0, 0);
							LayoutParams txtHEFParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							txtHEFParams.setMargins(StorageHelper.dpToPx(displayMetrics, 1), 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
							txtHEFParams.weight=1;
							valorExtra.addView(txtHEF, txtHEFParams);
							datosValores.addView(valorExtra, vlayoutE);
							tx.setClickable(true);
							tx.setOnClickListener(fieldClickListener);
							valorExtra.setClickable(true);
							valorExtra.setOnClickListener(fieldClickListener);
							
						}else{
							tx.setClickable(true);
							if (columnaAux.getFieldType().equals("DATE"))showDatePicker(tx);
							else if (columnaAux.getFieldType().equals("TIME"))showTimePicker(tx);
							else if (columnaAux.getFieldType().equals("TEXT"))showTextDataDialog(tx);
							else if (columnaAux.getFieldType().equals("NUM"))showNumericDataDialog(tx);
							tx.setOnLongClickListener(fieldLongClickListener);
							TextView valor = new TextView(this);
							valor.setTag(columnaAux.getFieldName());
							valor.setBackgroundColor(Color.parseColor("#FFFFFF"));
							
							// A field with no stored value shows the tab placeholder. A stored
							// value gets the same indicative prefix as in the scheduled branch.
							if (datosMap.containsKey(columnaAux.getFieldName())) {
								texto=datosMap.get(columnaAux.getFieldName()).getData();
								if (columnaAux.getLabel().equals(getString(R.string.indicativo))){
									String indicativo = datos.getIndicativePart1();
									if (indicativo!=null &&!indicativo.equals("")) texto=indicativo+"-"+texto;
									
								}
								valor.setText(texto);
							} else 
								valor.setText("\t");
							valor.setGravity(Gravity.CENTER);
							valor.setTextSize(17);
							valor.setPadding(2, 2, 0, 0);
							valor.setClickable(true);
							if (columnaAux.getFieldType().equals("DATE"))showDatePicker(valor);
							else if (columnaAux.getFieldType().equals("TIME"))showTimePicker(valor);
							else if (columnaAux.getFieldType().equals("TEXT"))showTextDataDialog(valor);
							else if (columnaAux.getFieldType().equals("NUM"))showNumericDataDialog(valor);
							valor.setOnLongClickListener(fieldLongClickListener);
							LayoutParams vParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
							vParams.setMargins(0, 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
							vParams.weight=1;
							datosValores.addView(valor, vParams);
							// When this field and the next both span one column, the next field
							// becomes the right-hand cell of this row.
							if (columnaAux.getColumns()==1 && unscheduledFields.length>(i+1) && unscheduledFields[(i+1)].getColumns()==1){
								ColumnDef columnaSiguiente = unscheduledFields[(i+1)];
								TextView txSig = new TextView(this); 
								txSig.setTag("txt_"+columnaSiguiente.getFieldName());
								txSig.setTextColor(Color.parseColor("#808080"));
								txSig.setBackgroundColor(Color.parseColor("#FFFFFF"));
								txSig.setText(columnaSiguiente.getLabel());
								txSig.setGravity(Gravity.LEFT);
								txSig.setTextSize(16);
								txSig.setPadding(2, 2, 0, 0);
								txSig.setClickable(true);
								if (columnaSiguiente.getFieldType().equals("DATE"))showDatePicker(txSig);
								else if (columnaSiguiente.getFieldType().equals("TIME"))showTimePicker(txSig);
								else if (columnaSiguiente.getFieldType().equals("TEXT"))showTextDataDialog(txSig);
								else if (columnaSiguiente.getFieldType().equals("NUM"))showNumericDataDialog(txSig);
								txSig.setOnLongClickListener(fieldLongClickListener);
								LayoutParams txSigParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
								txSigParams.setMargins(StorageHelper.dpToPx(displayMetrics, 2), 0, 0, 0);
								txSigParams.weight=1;
								datosTexto.addView(txSig, txSigParams);
								TextView valorSig = new TextView(this);
								valorSig.setTag(columnaSiguiente.getFieldName());
								valorSig.setBackgroundColor(Color.parseColor("#FFFFFF"));
								
								if (datosMap.containsKey(columnaSiguiente.getFieldName())){
									texto=datosMap.get(columnaSiguiente.getFieldName()).getData();
									if (columnaSiguiente.getLabel().equals(getString(R.string.indicativo))){
										String indicativo = datos.getIndicativePart1();
										if (indicativo!=null &&!indicativo.equals("")) texto=indicativo+"-"+texto;
									}
									valorSig.setText(texto);
								}
								else 
									valorSig.setText("\t");
								valorSig.setGravity(Gravity.CENTER);
								valorSig.setTextSize(17);
								valorSig.setPadding(2, 2, 0, 0);
								valorSig.setClickable(true);
								if (columnaSiguiente.getFieldType().equals("DATE"))showDatePicker(valorSig);
								else if (columnaSiguiente.getFieldType().equals("TIME"))showTimePicker(valorSig);
								else if (columnaSiguiente.getFieldType().equals("TEXT"))showTextDataDialog(valorSig);
								else if (columnaSiguiente.getFieldType().equals("NUM"))showNumericDataDialog(valorSig);
								valorSig.setOnLongClickListener(fieldLongClickListener);
								LayoutParams vSigParams= new LayoutParams(0, LayoutParams.WRAP_CONTENT);
								vSigParams.setMargins(StorageHelper.dpToPx(displayMetrics, 2), 0, 0, StorageHelper.dpToPx(displayMetrics, 1));
								vSigParams.weight=1;
								datosValores.addView(valorSig, vSigParams);
								// Skips the field just drawn as the right-hand cell.
								i++;
							}
						}
						layoutContenedor.addView(datosTexto,txLayout);
						layoutContenedor.addView(datosValores,vlayout);
					}
				}
			}else{
				// There is no single entry for the day, so the time row is hidden and the field
				// area stays empty.
				LinearLayout horario = (LinearLayout)currentPage.findViewById(R.id.datosHorario);
				horario.setVisibility(LinearLayout.GONE);
				layoutContenedor.removeAllViews();
			}
		}
	}
	
	/**
	 * Lists the selected day's reminders below the calendar, one white row for each reminder, and
	 * rebuilds that list from nothing on every call.
	 */
	final void refreshNotes(){
		
		//get selected item
		CalendarDate currentDate;
		LinearLayout fondoNotas = (LinearLayout)currentPage.findViewById(R.id.datos_diarios_NOTAS);
		fondoNotas.setBackgroundColor(Color.parseColor("#A0A0A0"));
		//recuperamos la fila seleccionada
		String AnnomesFilaSelect=calendarAdapter.getTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear())).toString();
		//recuperamos el año de la fecha seleccionada
		String annoF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-4);
		//recuperamos el mes de la fecha seleccionada
		String mesF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-6,AnnomesFilaSelect.length()-4);
		///recuperamos el dia de la fecha seleccionada
		String diaF= AnnomesFilaSelect.substring(0,AnnomesFilaSelect.length()-6);
		
		// Splits the selected-day integer into a date in the same way as refreshSchedule.
		int d= Integer.valueOf(diaF);
		int m= Integer.valueOf(mesF);
		int a= Integer.valueOf(annoF);
		currentDate = new CalendarDate(d, m, a);
		TextView titleNotas=(TextView)(currentPage.findViewById(R.id.txt_notas));
		LayoutParams notasParams = (LayoutParams)titleNotas.getLayoutParams();
		// These margins are in pixels. A 1-pixel bottom margin under the title and under each row
		// lets the grey background show between the rows.
		notasParams.setMargins(0, 0, 0, 1);
		titleNotas.setLayoutParams(notasParams);
		LinearLayout notas=(LinearLayout)(currentPage.findViewById(R.id.data_notas));
		notas.removeAllViews();
		LayoutParams notasLP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		notasLP.setMargins(0, 0, 0, 1);
		Reminder[] aux= CuadranteDatabaseHelper.getNotasDia(this, currentDate);
		for (int i=0;i<aux.length;i++){
			TextView nota= new TextView(this);
			// The tag is the reminder id, and showNoteOptions reads it back by calling
			// Integer.valueOf on its string form.
			nota.setTag(aux[i].getId());
			nota.setMinHeight(60);
			nota.setTextSize(14);
			nota.setTextColor(Color.parseColor("#A0A0A0"));
			nota.setPadding(10, 5, 10, 5);
			nota.setBackgroundColor(Color.WHITE);
			nota.setClickable(true);
			nota.setOnClickListener(noteClickListener);
			nota.setLongClickable(true);
			nota.setOnLongClickListener(noteLongClickListener);
			String inicio=aux[i].getStartTime();
			String fin=aux[i].getEndTime();
			String textoAux="";
			// The times that are set choose the prefix. Both give R.string.De, the start,
			// R.string.a and the end; only a start gives R.string.Desde and the start; only an end
			// gives R.string.Hasta and the end; neither gives no prefix. Each prefix ends with two
			// spaces, and the note follows after a dash. For example, a start of 09:00 with no end
			// shows as the Desde text, 09:00, then a dash and the note.
			if (inicio!=null && !inicio.equals("")){
	    		if (fin!=null && !fin.equals("")){
	    			textoAux=getString(R.string.De) +" "+ inicio +" "+getString(R.string.a) + " "+fin+"  ";
	    		}else 
	    			textoAux=getString(R.string.Desde) + " "+ inicio +"  ";				    			 
	    	}else if(fin!=null && !fin.equals("")){
    			textoAux=getString(R.string.Hasta) +" "+ fin +"  ";
	    	}
			nota.setText(textoAux+"-  "+aux[i].getNote());
			notas.addView(nota, notasLP);
		}
	}
	
	//refresca el calendario y los datos del día seleccionado
	public final void refreshAll(){
		// Tells the pager adapter that its data changed, then rebuilds the day details and the
		// notes for the same selected day.
		monthPager.getAdapter().notifyDataSetChanged();
		this.refreshSchedule();
		this.refreshNotes();

	}
	
	
	/************CONTADOR********************************************************************************************************************/
	
	
	public final void loadExtraHours(int anno, int mes) {
		// mes is a spinner position: 0 is the whole-year entry and 1 to 12 are the months. The
		// helper receives mes-1, which is -1 for the whole year and the zero-based month
		// otherwise.
		RelativeLayout capaFondoCabe= (RelativeLayout) findViewById(R.id.headHorasExtra);
		capaFondoCabe.setBackgroundColor(Color.parseColor("#A0A0A0"));
		RelativeLayout capaFondoNotas= (RelativeLayout) findViewById(R.id.selectHorasExtra);
		capaFondoNotas.setBackgroundColor(Color.parseColor("#A0A0A0"));
		ListView list=(ListView) findViewById(R.id.listaHorasExtra);
		Spinner spinner= (Spinner)findViewById(R.id.M_MesHorasExtraSelector);
		spinner.setSelection(mes);
		//Recuperamos los datos del año seleccionado
		DayAllowance[] aux=CuadranteDatabaseHelper.getHorasExtraMes(this.getApplicationContext(), mes-1, anno);
		//Creamos el adapter que se le da a la lista 
		SectionedAdapter adapter = new SectionedAdapter(this);
		ArrayList<DayAllowance> aux2=new ArrayList<DayAllowance>();
		// mesAux holds the month of the group being collected, taken from the first row. It stays
		// -1 when that first row is not a date.
		int mesAux=-1;
		try {
			CalendarDate date= new CalendarDate();
			date.setTime(CalendarDate.dateTimeFormat.parse(aux[0].getDay()));
			mesAux=date.get(Calendar.MONTH);
		} catch (ParseException e) {}
		// Rows come in the helper's order and are grouped by runs of the same month. A group is
		// written as a section, titled with the upper-case month name, only when a later row has a
		// different month or is the total row. The last month's group therefore appears only if a
		// total row follows it.
		for(int i=0;i<aux.length;i++){
			try{
				CalendarDate date= new CalendarDate();
				date.setTime(CalendarDate.dateTimeFormat.parse(aux[i].getDay()));
				int mesActual=date.get(Calendar.MONTH);
				// For example, two rows of month 2, one row of month 3 and then the total row: the
				// month-3 row writes a section with the two month-2 rows, and the total row writes
				// the month-3 section and then adds a section of its own.
				if (mesAux==mesActual){
					aux2.add(aux[i]);
				}else{
					String[] aux3= new String[aux2.size()];
					for(int j=0;j<aux2.size();j++) aux3[j]=aux2.get(j).getDay();
					adapter.addSection(CalendarDate.monthNameUpper(this.getApplicationContext().getResources(),mesAux), 
							new ExtraHoursAdapter(this.getApplicationContext(),aux2, aux3));
					aux2=new ArrayList<DayAllowance>();
					aux2.add(aux[i]);
					mesAux=mesActual;
				}
			}catch (ParseException e) {
				//las entradas que no son fechas corresponden al total de horas extra
				if (aux[i].getDay().startsWith(this.getApplicationContext().getString(R.string.total_horas_extra))){
					// mesAux>=0 means at least one dated row has started a group, so no empty
					// month section is added.
					if (mesAux>=0){
						String[] aux3= new String[aux2.size()];
						for(int j=0;j<aux2.size();j++) aux3[j]=aux2.get(j).getDay();
						adapter.addSection(CalendarDate.monthNameUpper(this.getApplicationContext().getResources(),mesAux), 
								new ExtraHoursAdapter(this.getApplicationContext(),aux2, aux3));
					}
					aux2=new ArrayList<DayAllowance>();
					aux2.add(aux[i]);
					String[] aux3= new String[aux2.size()];
					adapter.addSection(this.getApplicationContext().getString(R.string.total_horas_extra), 
							new ExtraHoursAdapter(this.getApplicationContext(),aux2,aux3));
				}
			}
		}
		// A new adapter and new click and long-click listeners are set on the list every time it
		// loads.
		list.setAdapter(adapter);
		list.setClickable(true);
		list.setLongClickable(true);
		list.setOnItemLongClickListener(new HoursExtraLongClickListener(this));
		list.setOnItemClickListener(new HoursExtraItemClickListener(this));
	}

	/**
	 * Shows two sections of hour summaries for the range from inicio to fin. It also writes that
	 * range into the start and end fields and into the buttons, which the date pickers and the
	 * options menu read later.
	 */
	public final void loadCounters(CalendarDate inicio,CalendarDate fin){
		LinearLayout capaFondoCabe= (LinearLayout) findViewById(R.id.headContador);
		capaFondoCabe.setBackgroundColor(Color.parseColor("#A0A0A0"));
		LinearLayout capaFondoNotas= (LinearLayout) findViewById(R.id.fechasContador);
		capaFondoNotas.setBackgroundColor(Color.parseColor("#A0A0A0"));
		//Recuperamos la referencia a la lista
		ListView list=(ListView) findViewById(R.id.listaContadores);
		
		//Generamos los formateadores de fecha a string requeridos por el adaptador
		String strFin= CalendarDate.dateTimeFormat.format(fin.getTime());
		String strIni=CalendarDate.dateTimeFormat.format(inicio.getTime());
		
		// The month is stored zero-based, as DatePickerDialog expects it, so dialogs 0 and 4 open
		// on the range shown here.
		startDay=inicio.get(Calendar.DATE);
		startMonth=inicio.get(Calendar.MONTH);
		startYear=inicio.get(Calendar.YEAR);
		
		// The button text is the day, the month abbreviation and the year. The exact date is
		// carried in the tag, formatted with dateTimeFormat.
		String diaMesAnno=Integer.valueOf(startDay).toString()+" "+CalendarDate.monthAbbreviation(getResources(),Integer.valueOf(startMonth).intValue())+" "+Integer.valueOf(startYear).toString();
		startDateButton = (Button) findViewById(R.id.editFechaInicioContador);
		startDateButton.setText(diaMesAnno);
		startDateButton.setTag(CalendarDate.dateTimeFormat.format(inicio.getTime()));
		
		endDay=fin.get(Calendar.DATE);
		endMonth=fin.get(Calendar.MONTH);
		endYear=fin.get(Calendar.YEAR);
		
		diaMesAnno=Integer.valueOf(endDay).toString()+" "+CalendarDate.monthAbbreviation(getResources(),Integer.valueOf(endMonth).intValue())+" "+Integer.valueOf(endYear).toString();
		endDateButton = (Button) findViewById(R.id.editFechaFinContador);
		endDateButton.setText(diaMesAnno);
		endDateButton.setTag(CalendarDate.dateTimeFormat.format(fin.getTime()));
		
		// The boolean argument picks worked types (true) or non-worked types (false), matching the
		// two section titles below.
		ShiftType[] aux1=CuadranteDatabaseHelper.getResumenHoras(this.getApplicationContext(),strIni,strFin,true,settings.getHoursFormat());
		ShiftType[] aux2=CuadranteDatabaseHelper.getResumenHoras(this.getApplicationContext(),strIni,strFin,false,settings.getHoursFormat());
		
		String[] temp =new String[aux1.length];
		// Each summary row is keyed by its type id.
		for(int i=0;i<aux1.length;i++) temp[i]=aux1[i].typeId;
		
		SectionedAdapter adapter = new SectionedAdapter(this);
		adapter.addSection(getString(R.string.dias_trabajados), new CounterAdapter(this, aux1,temp));

		temp =new String[aux2.length];
		for(int i=0;i<aux2.length;i++) temp[i]=aux2[i].typeId;
		adapter.addSection(getString(R.string.dias_no_trabajados), new CounterAdapter(this, aux2,temp));
		list.setAdapter(adapter);
		
	}

	//opciones de cambio de día para los tipos de horario disponibles
	public final boolean showShiftTypePicker(final View calendarDayView) {
		//Recuperamos la fila seleccionada, el control de cada dia y el mes correspondiente
		String valorTag=CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear());
		// diaSelected is the selected-day integer of the month on screen. The click listener
		// receives it together with the tapped cell and the types in menu order.
		int diaSelected=calendarAdapter.getTagValue(valorTag);
		
		RelativeLayout dia=(RelativeLayout)calendarDayView;
		TextView txt=(TextView)dia.findViewById(R.id.CI_valorDia);
		// The second-shift entry is offered only when the tapped cell's value text exists and is
		// not equal to the empty string, that is, when the day already shows a type.
		boolean ocultar=true;
		if (txt!=null){
			if (txt.getText()!=null && !txt.getText().equals("")){
				ocultar=false;
			}
		}
		// Each option map holds text1, the shown id, and text2, the description. The
		// DayTypeAdapter uses these maps for the rows of the menu.
		List<Map<String, String>> options = new ArrayList<Map<String, String>>();
		for(int k=0;k<shiftTypes.length;k++){
    		HashMap<String, String> map=new HashMap<String, String>();
        	// A year of 0 or -1 marks a type that is valid in any year. Any other year lists the
        	// type only when it matches the year on screen.
        	if (shiftTypes[k].year==0 || shiftTypes[k].year==-1 || shiftTypes[k].year==calendarAdapter.getYear()){
        		if (shiftTypes[k].showId.equals(getString(R.string.t2))){
        			if (!ocultar){
        				map.put("text1", shiftTypes[k].showId);
		        		map.put("text2", shiftTypes[k].description);
		        		options.add(map);
        			}
        		}else{
        			map.put("text1", shiftTypes[k].showId);
                    map.put("text2", shiftTypes[k].description);
                    options.add(map);
        		}
        	}
        }
		// This second pass must apply exactly the same filters as the first one, so that temp[i]
		// is the DayType behind options[i]. temp is sized from options, so any difference
		// between the passes shifts the pairing or overflows the array.
		DayType[] temp = new DayType[options.size()];
		int tope=0;
		for(int i=0;i<shiftTypes.length;i++){
			if (shiftTypes[i].year==0 || shiftTypes[i].year==-1 || shiftTypes[i].year==calendarAdapter.getYear()){
				if (shiftTypes[i].showId.equals(getString(R.string.t2))){
        			if (!ocultar){
        				temp[tope]=shiftTypes[i];
	        			tope++;
        			}
        		}else{
        			temp[tope]=shiftTypes[i];
        			tope++;
        		}
				
			}
		}
		final DayTypeAdapter adapter = new DayTypeAdapter(this, temp, options);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dia));
		builder.setAdapter(adapter, new DayOptionsClickListener(this,diaSelected,dia,temp));
		builder.setOnCancelListener(new DialogCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
		// Returns true in every case. The chosen item is handled later by DayOptionsClickListener,
		// and a cancel goes to DialogCancelListener.
		return true;
	}
	//añadir una nota nueva sin fecha, usaremos la fecha seleccionada
	public void addNote(View view){
		String AnnomesFilaSelect=calendarAdapter.getTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear())).toString();
		//recuperamos el año de la fecha seleccionada
		String annoF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-4);
		//recuperamos el mes de la fecha seleccionada
		String mesF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-6,AnnomesFilaSelect.length()-4);
		///recuperamos el dia de la fecha seleccionada
		String diaF= AnnomesFilaSelect.substring(0,AnnomesFilaSelect.length()-6);
		// Opens the note editor for a new note, with id -1, on the selected day. The day is sent
		// as text without its leading zero, the month as the two digits of its zero-based index,
		// and the year as four digits. Request code 4 makes onActivityResult update the notes
		// marker and the note list.
		Intent i = new Intent(this, NotaDia.class);
		i.putExtra("idNota", -1);
		i.putExtra("day",diaF);
		i.putExtra("month",mesF);
		i.putExtra("year", annoF);
		startActivityForResult(i, 4);
	}
	
	
	//Carga los contadores por defecto: desde el 1 de enero del año actual hasta hoy
	public final void initDefaultCounters(){
		// Both ends of the range are kept in fields, so onConfigurationChanged can reload the
		// counters with the same range.
		int year = new CalendarDate().get(Calendar.YEAR);
		yearStartDate = new CalendarDate(1, 0, year);
		// todayDate keeps the moment this method ran. onConfigurationChanged uses it again, so a
		// later rotation does not move the end of the range forward.
		todayDate = new CalendarDate();
		loadCounters(yearStartDate, todayDate);
	}
	
	/**
	 * mes follows the spinner positions set up by setupChangesSpinner: 0 is the whole year and 1
	 * to 12 are the months. The helper receives mes-1.
	 */
	public final void loadChanges(int anno, int mes) {
		RelativeLayout capaFondoCabe= (RelativeLayout) findViewById(R.id.headCambios);
		capaFondoCabe.setBackgroundColor(Color.parseColor("#A0A0A0"));
		RelativeLayout capaFondoNotas= (RelativeLayout) findViewById(R.id.selectCambios);
		capaFondoNotas.setBackgroundColor(Color.parseColor("#A0A0A0"));
		ListView list=(ListView) findViewById(R.id.listaCambios);
		Spinner spinner= (Spinner)findViewById(R.id.M_MesCambiosSelector);
		spinner.setSelection(mes);
		//Recuperamos los datos del año seleccionado
		ShiftEntry[] aux=CuadranteDatabaseHelper.getCambiosPorAnno(this.getApplicationContext(), mes-1, anno);
		String[] aux2= new String[aux.length];
		// The colleague names serve as the adapter's row keys, and the current type list is passed
		// to the adapter along with the changes.
		for(int i=0;i<aux.length;i++)aux2[i]=aux[i].getColleague();
		ChangeListAdapter adapter = new ChangeListAdapter(this.getApplicationContext(), shiftTypes, aux,aux2);
		list.setAdapter(adapter);
		list.setClickable(true);
		list.setLongClickable(true);
		list.setOnItemLongClickListener(new CuadranteItemLongClickListener(this));
		list.setOnItemClickListener(new CambioDiaItemClickListener(this));
	}
	
	//opciones de eliminación de los elementos del calendario
	public final boolean showDayOptions(final View calendarDayView) {
		//Recuperamos el año, mes y dia actual del calendario con la información actualizada
		String AnnomesFilaSelect=calendarAdapter.getTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear())).toString();
		// Splits the selected-day integer into a date in the same way as refreshSchedule, for the
		// delete listener.
		String annoF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-4);
		String mesF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-6,AnnomesFilaSelect.length()-4);
		String diaF= AnnomesFilaSelect.substring(0,AnnomesFilaSelect.length()-6);
		int d= Integer.valueOf(diaF);
		int m= Integer.valueOf(mesF);
		int a= Integer.valueOf(annoF);
		CalendarDate diaSelected = new CalendarDate(d, m, a);
		// A tag that starts with txt_, as refreshSchedule gives to field labels, is cut down to
		// the bare field name, which is the tag of the matching value view.
		final String tag = calendarDayView.getTag().toString();
		String tagAux=tag;
		if (tagAux!=null && tagAux.startsWith("txt_")) tagAux=tagAux.substring(4);
		
		//Recuperamos el campo a editar actual para identificar el campo automáticamente sin intervención del
		//usuario, actualizamos su valor en caso de producirse algún cambio y pasamos la referencia a los 
		//listeners que necesitemos
		
		editingField=(TextView)currentPage.findViewWithTag(tagAux);
		// editingField is set before the dialog appears, so both the delete in
		// DeleteTagDialogClickListener and any later field dialog act on that field's value view.
		// The dialog title is the bare field name.
		CharSequence[] items= {calendarDayView.getContext().getString(R.string.borrar)};
		AlertDialog.Builder opciones = new AlertDialog.Builder(calendarDayView.getContext());
		opciones.setTitle(tagAux);
		opciones.setItems(items, new DeleteTagDialogClickListener(this,diaSelected,calendarDayView));
		opciones.setOnCancelListener(new TagDialogCancelListener(this));
		AlertDialog alert = opciones.create();
		alert.show();
		return true;
	}
	
	public final void setupExtraHoursSpinner(){
		
		// The tab's year starts as the year shown on the calendar page, and the arrow methods move
		// it from there.
		TextView anno = (TextView) currentPage.findViewById(R.id.MVY_year);
		TextView annoTab = (TextView) findViewById(R.id.annoHorasExtra);
		annoTab.setText(anno.getText());
		
		Spinner spinner= (Spinner)findViewById(R.id.M_MesHorasExtraSelector);
		//Cargar valores del spinner
		String[] array=getResources().getStringArray(R.array.listado_meses);
		// Position 0 is the whole-year entry, so each month name sits one place after its index in
		// R.array.listado_meses. loadExtraHours takes this offset back off with mes-1.
		String[] array2 = new String[array.length+1];
		array2[0] = getResources().getString(R.string.annoCompleto);
		for(int i=0;i<array.length;i++){
			array2[i+1]=array[i];
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, 
			        android.R.layout.simple_spinner_item, array2);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setOnItemSelectedListener(new HoursYearSpinnerListener(this));
		// Loads the whole year first. The year text must parse as an integer, and it does because
		// it is copied from the calendar's year label.
		int annoInt = Integer.valueOf(annoTab.getText().toString());
		loadExtraHours(annoInt, 0);
	}
	
	public final boolean showNoteOptions(final View dayLayout){
		
		// Splits the selected-day integer into day, month and year strings, without building a
		// CalendarDate. The note id and these three strings go to the listener.
		String valorTag=CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear());
		int diaSelected=calendarAdapter.getTagValue(valorTag);
		String AnnomesFilaSelect=((Integer)diaSelected).toString();
		//recuperamos el año de la fecha seleccionada
		String annoF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-4);
		//recuperamos el mes de la fecha seleccionada
		String mesF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-6,AnnomesFilaSelect.length()-4);
		///recuperamos el dia de la fecha seleccionada
		String diaF= AnnomesFilaSelect.substring(0,AnnomesFilaSelect.length()-6);
		CharSequence[] opciones = {dayLayout.getContext().getString(R.string.editar), dayLayout.getContext().getString(R.string.borrar)};
		// The row's tag is the reminder id that refreshNotes set on it.
		int idNota = Integer.valueOf(dayLayout.getTag().toString());
		AlertDialog.Builder dialogo = new AlertDialog.Builder(dayLayout.getContext());
		dialogo.setTitle(dayLayout.getContext().getString(R.string.opciones));
		dialogo.setItems(opciones, new NoteOptionsClickListener(this,idNota,diaF,mesF,annoF,dayLayout,diaSelected));
		dialogo.setOnCancelListener(new NoteDialogCancelListener(this));		
		dialogo.create().show();
		return true;
	}
	/**
	 * Removes setFocusOnDay's highlight from one cell. A cell that shows a type gets white,
	 * normal-weight text over its colour. An empty cell gets white backgrounds and grey text.
	 */
	public void clearFocusOnDay(View calendarDayView){
		//get today date
		CalendarDate date=new CalendarDate();
		//Recuperamos la vista del día y revertimos los cambios de color surgidos al seleccionar el día
		RelativeLayout dia = (RelativeLayout) calendarDayView;
		
		// A null view leaves everything as it is.
		if (dia!=null){
			TextView numDia=(TextView)calendarDayView.findViewById(R.id.CI_diaMes);
			numDia.setTextColor(Color.WHITE);
			numDia.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
			TextView valorDia=(TextView)calendarDayView.findViewById(R.id.CI_valorDia);
			valorDia.setTextColor(Color.WHITE);
			valorDia.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
			TextView notas=(TextView)calendarDayView.findViewById(R.id.CI_hayNotas);
			notas.setBackgroundColor(Color.WHITE);
			TextView horasExtra=(TextView)calendarDayView.findViewById(R.id.CI_hayHorasExtra);
			horasExtra.setTextColor(Color.WHITE);
			horasExtra.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
			// Today's cell keeps its outer background. Its id equals today's key, built like the
			// selected-day integer: for example, day 5 and month index 3 give 503 followed by the
			// year.
			if (valorDia.getText()==null || valorDia.getText().toString().equals("")){
				//un día sin tipo asignado recupera el fondo blanco, salvo el día actual
				if (dia.getId()!=Integer.valueOf((new String(CalendarDate.twoDigits(date.get(Calendar.DATE))+""+
						CalendarDate.twoDigits(date.get(Calendar.MONTH))+""+CalendarDate.twoDigits(date.get(Calendar.YEAR))))))	
					calendarDayView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				RelativeLayout colorFondo=(RelativeLayout)calendarDayView.findViewById(R.id.CI_colorFondo);
				colorFondo.setBackgroundColor(Color.parseColor("#FFFFFF"));
				numDia.setTextColor(Color.parseColor("#A0A0A0"));
				valorDia.setTextColor(Color.parseColor("#A0A0A0"));
				notas.setBackgroundColor(Color.parseColor("#A0A0A0"));
				horasExtra.setTextColor(Color.parseColor("#A0A0A0"));
			}
			ImageView cambio = (ImageView)calendarDayView.findViewById(R.id.CI_hayCambio);
			// The change marker's drawable depends on selection: select2 here, and unselect in
			// setFocusOnDay.
			cambio.setImageResource(R.drawable.ic_cambio_select2);
		}
	}
	
	public final void setupChangesSpinner(){
		// Uses the same spinner layout as setupExtraHoursSpinner, but for the changes tab, and
		// loads the whole year.
		TextView anno = (TextView) currentPage.findViewById(R.id.MVY_year);
		TextView annoTab = (TextView) findViewById(R.id.annoCambios);
		annoTab.setText(anno.getText());
		
		Spinner spinner= (Spinner)findViewById(R.id.M_MesCambiosSelector);
		//Cargar valores del spinner
		String[] array=getResources().getStringArray(R.array.listado_meses);
		String[] array2 = new String[array.length+1];
		array2[0] = getResources().getString(R.string.annoCompleto);
		for(int i=0;i<array.length;i++){
			array2[i+1]=array[i];
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, 
			        android.R.layout.simple_spinner_item, array2);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setOnItemSelectedListener(new YearSpinnerListener(this));
		int annoInt = Integer.valueOf(annoTab.getText().toString());
		loadChanges(annoInt, 0);
	}
	
	/**
	 * Opens edit and delete options for an extra-hours row, whose LHE_fecha tag holds the row's
	 * date in dateTimeFormat. A tag that does not parse leaves fechaExtra at the value a new
	 * CalendarDate holds, and the listener receives that value.
	 */
	public final boolean showCounterOptions(final View contador){
		CharSequence[] items = {getString(R.string.editar), getString(R.string.borrar)};
		RelativeLayout item = (RelativeLayout)contador;
		TextView fecha = (TextView)item.findViewById(R.id.LHE_fecha);
		String fechaTexto = fecha.getTag().toString();
		CalendarDate fechaExtra = new CalendarDate();
		try {
			fechaExtra.setTime(CalendarDate.dateTimeFormat.parse(fechaTexto));
		} catch (ParseException e) {}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.opciones));
		builder.setItems(items, new ExtraHoursOptionsListener(this,fechaExtra));
		builder.setOnCancelListener(new ExtraHoursCancelListener(this));		
		AlertDialog alert = builder.create();
		alert.show();
		return true;
	}
	
	/**
	 * The row's tag is the change id, which CambioDialogListener receives for editing or undoing
	 * the change. The tag must be an integer string, or Integer.valueOf throws.
	 */
	public final boolean showChangeOptions(final View cambio){
		CharSequence[] items={getString(R.string.editar),getString(R.string.deshacerCambio)};
		RelativeLayout item = (RelativeLayout)cambio;
		int id = Integer.valueOf(item.getTag().toString());
		TextView fecha = (TextView)item.findViewById(R.id.diaCambio1);
		String fechaTexto = fecha.getTag().toString();
		CalendarDate fechaExtra = new CalendarDate();
		try {
			fechaExtra.setTime(CalendarDate.dateTimeFormat.parse(fechaTexto));
		} catch (ParseException e) {}
		
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setTitle(getString(R.string.opciones));
		dialogo.setItems(items, new CambioDialogListener(this,id));
		dialogo.setOnCancelListener(new CambioCancelListener(this));		
		dialogo.create().show();
		return true;
	}
	
	
	
	
	/*OPERACIONES DE CONTROL DE INTERFAZ************************************************************************************************/
	//Acceso a las opciones de cambio de día
	public void introducirCambio(View view){
		// An id of -1 opens the change editor for a new change. Request code 3 makes
		// onActivityResult patch the two affected days.
		Intent i = new Intent(this, CambioDia.class);
		i.putExtra("id", -1);
		startActivityForResult(i, 3);
	}
	//acceso a las opciones de introducción de horas extra
	public void introducirHorasExtra(View view){
		// Empty day, month and year values send no date to the extra-hours editor. Request code 5
		// updates the day's marker on return.
		Intent i = new Intent(this, HorasExtraDia.class);
		i.putExtra("day", "");
		i.putExtra("month", "");
		i.putExtra("year", "");
		startActivityForResult(i, 5);
	}
	//Acceso a los cambios del año anterior a través de un botón
	public void irCambiosAnnoAnterior(View view){
		TextView annoTab = (TextView) findViewById(R.id.annoCambios);
		// Moves the changes tab back one year and keeps the spinner's position, which loadChanges
		// reads as whole year or month.
		int anno = Integer.valueOf(annoTab.getText().toString())-1;
		annoTab.setText(Integer.valueOf(anno).toString());
		Spinner mes = (Spinner)findViewById(R.id.M_MesCambiosSelector);
		int mesInt = mes.getSelectedItemPosition();
		loadChanges(anno, mesInt);
	}
	//acceso a los cambios del año siguiente a través de un botón
	public void irCambiosAnnoSiguiente(View view){
		TextView annoTab = (TextView) findViewById(R.id.annoCambios);
		int anno = Integer.valueOf(annoTab.getText().toString())+1;
		annoTab.setText(Integer.valueOf(anno).toString());
		Spinner mes = (Spinner) findViewById(R.id.M_MesCambiosSelector);
		int mesInt = mes.getSelectedItemPosition();
		loadChanges(anno, mesInt);
	}
	//acceso a las horas extra del año anterior a través de un botón
	public void irHorasExtraAnnoAnterior(View view){
		TextView annoTab = (TextView) findViewById(R.id.annoHorasExtra);
		// Moves the extra-hours tab back one year and keeps the month chosen in the spinner.
		// irHorasExtraAnnoSiguiente below works the same way, one year forward.
		int anno = Integer.valueOf(annoTab.getText().toString())-1;
		annoTab.setText(Integer.valueOf(anno).toString());
		Spinner mes = (Spinner)findViewById(R.id.M_MesHorasExtraSelector);
		int mesInt = mes.getSelectedItemPosition();
		loadExtraHours(anno, mesInt);
	}
	//acceso a las horas extra del año siguiente a través de un botón
	public void irHorasExtraAnnoSiguiente(View view){
		TextView annoTab = (TextView) findViewById(R.id.annoHorasExtra);
		int anno = Integer.valueOf(annoTab.getText().toString())+1;
		annoTab.setText(Integer.valueOf(anno).toString());
		Spinner mes = (Spinner)findViewById(R.id.M_MesHorasExtraSelector);
		int mesInt = mes.getSelectedItemPosition();
		loadExtraHours(anno, mesInt);
	}
	
	public void irMesAnterior(){
		// Scrolls to the page left of the centre page. What happens once the page settles is up to
		// the pager's page-change listener.
		monthPager.setCurrentItem(0,true);
	}
	
	public void irMesSiguiente(){
		// Scrolls to the page right of the centre page, and the page-change listener handles the
		// rest.
		monthPager.setCurrentItem(2,true);
	}
	
	//ir a la vista conjunta cuando hacemos clic en la fecha
	public void irVistaAnual(View view) {
		// Sends the year shown on the calendar page, as text, to the year view.
		TextView annoV = (TextView) currentPage.findViewById(R.id.MVY_year);
		String anno = annoV.getText().toString();
		Intent i = new Intent(this, VistaAnual.class);
		i.putExtra("year", anno);
		startActivity(i);
	}
	
	
	//actualizar campos cuando volvemos de un actividad adicional
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// The request codes started from this class are: 0 configuration, 3 change editor, 4 note
		// editor, 5 extra-hours editor, 6 export and 7 import. Codes 1 and 2 are also handled
		// below.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==0){
			// Result 1 from configuration is a change of language. The default locale and the
			// resource configuration switch to the returned language and country, and nothing is
			// redrawn here.
			if (resultCode==1){
				Bundle extras= data.getExtras();
		    	displayMetrics = getResources().getDisplayMetrics();
				Configuration config = getResources().getConfiguration();
				String lang = extras.getString("idioma");
				String pais = extras.getString("pais");
				Locale loc = new Locale(lang, pais);
				Locale.setDefault(loc);
				config.locale=loc;
				getResources().updateConfiguration(config, displayMetrics);
			}else if(resultCode==0 || resultCode==2){
				
				//Recargamos la configuración y la aplicamos a la interfaz
				buildShiftTypes();
				// Result 0 or 2 reloads the types, the settings and both field lists. Each one is
				// also handed to calendarAdapter, because the adapter was built with the old
				// arrays.
				calendarAdapter.setDayTypes(shiftTypes);
				settings=CuadranteDatabaseHelper.getConfiguracion(this);
				calendarAdapter.setConfig(settings);
				scheduledFields = CuadranteDatabaseHelper.getCamposTrabajo(this);
				calendarAdapter.setPrimaryChanges(scheduledFields);
				unscheduledFields = CuadranteDatabaseHelper.getCamposLibre(this);
				calendarAdapter.setSecondaryChanges(unscheduledFields);
				Bundle extras= data.getExtras();
		    	// The counter range comes back in the extras under the keys that
		    	// onOptionsItemSelected sent, with zero-based months.
		    	int dayInit = extras.getInt("dayInitCounter");
				int monthInit = extras.getInt("monthInitCounter");
				int yearInit = extras.getInt("yearInitCounter");
				int dayEnd = extras.getInt("dayEndCounter");
				int monthEnd = extras.getInt("monthEndCounter");
				int yearEnd = extras.getInt("yearEndCounter");
				
				// The range's days start at midnight, as the days' rows are stored.
				CalendarDate inicioContador = new CalendarDate(dayInit, monthInit, yearInit);
				
				CalendarDate finContador = new CalendarDate(dayEnd, monthEnd, yearEnd);
				
				TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
			   	//Si la opción seleccionada fue la de los contadores refrescamos la información en los mismos
				if(tabs.getCurrentTab()==1){
					this.loadCounters(inicioContador, finContador);
				}
				
				if(tabs.getCurrentTab()==2){
					this.setupChangesSpinner();
				}
				
				// clearTags runs before refreshAll, so the redraw starts with the adapter's tags
				// cleared.
				calendarAdapter.clearTags();
				this.refreshAll();
			}
			
			
		}else if (requestCode==2){
			if (resultCode==1){
				// Result 1 on request 2 reloads only the type list and hands it to the adapter.
				// Nothing is redrawn.
				buildShiftTypes();
				calendarAdapter.setDayTypes(shiftTypes);
				
			}
		}else if (requestCode==1){
			if (resultCode==1){
				this.refreshSchedule();
			}
		}else if (requestCode==3){
			if (resultCode==1){
				TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
				if(tabs.getCurrentTab()==2){
					this.setupChangesSpinner();
				}	
				CalendarDate actual = new CalendarDate();
				
				Bundle extras= data.getExtras();
				// The extras give the change id and both days, each as a day, a zero-based month
				// and a year, plus the type id that each day shows now.
				int id = extras.getInt("id");
				int d1e= extras.getInt("day1");
	    		int m1e= extras.getInt("month1");
	    		int a1e= extras.getInt("year1");
	    		String s1e= extras.getString("valor1");
	    		
	    		int d2e= extras.getInt("day2");
	    		int m2e= extras.getInt("month2");
	    		int a2e= extras.getInt("year2");
	    		String s2e= extras.getString("valor2");
	    		
	    		// For an existing change, each page is matched against the two month keys; for
	    		// example, month index 3 becomes 03 followed by the year. An empty tag then marks
	    		// that page for the redraw in refreshAll.
	    		if(id!=-1){
	    			//invalidamos las páginas de los meses afectados para que se vuelvan a generar
					for(int i=0; i<calendarAdapter.getPageViews().size(); i++){
						if (((View)calendarAdapter.getPageViews().get(i)).getTag()!=null){
			    			if (((View)calendarAdapter.getPageViews().get(i)).getTag().equals(CalendarDate.twoDigits(m1e)+""+CalendarDate.twoDigits(a1e))){
			    				((View)calendarAdapter.getPageViews().get(i)).setTag("");
			    			}
			    			if (((View)calendarAdapter.getPageViews().get(i)).getTag().equals(CalendarDate.twoDigits(m2e)+""+CalendarDate.twoDigits(a2e))){
			    				((View)calendarAdapter.getPageViews().get(i)).setTag("");
			    			}
			    		}
		    		}
					this.refreshAll();
					
	    		}else{
	    			// A new change patches the two day cells in place and does not redraw. The
	    			// cell ids are the same day-month-year integers as the selected-day key.
	    			Integer cI = Integer.valueOf(new String(CalendarDate.twoDigits(d1e)+""+CalendarDate.twoDigits(m1e)+""+CalendarDate.twoDigits(a1e)));
		    		Integer cF = Integer.valueOf(new String(CalendarDate.twoDigits(d2e)+""+CalendarDate.twoDigits(m2e)+""+CalendarDate.twoDigits(a2e)));
		    		// Each page is searched for both cells, and a page without a cell skips it.
		    		for(int i=0; i<calendarAdapter.getPageViews().size(); i++){
						View vista = (View)calendarAdapter.getPageViews().get(i);
		    			
				    	RelativeLayout dia1 = (RelativeLayout)vista.findViewById(cI);
				    	if (dia1!=null){
				    		ImageView cambio = (ImageView)dia1.findViewById(R.id.CI_hayCambio);
							cambio.setVisibility(View.VISIBLE);
				    		for(int k=0;k<shiftTypes.length;k++){
				    			if (shiftTypes[k].dayTypeId.equals(s1e)){
				    				
				    				// The colour is set only on the page of the day's own month.
				    				// On other pages the cell gets the marker and the text but
				    				// keeps its colours. Today's cell never gets the outer colour,
				    				// only the inner CI_colorFondo.
				    				if (vista.getTag().equals(CalendarDate.twoDigits(m1e)+""+CalendarDate.twoDigits(a1e))){
										if (cI.intValue()!=Integer.valueOf(new String(CalendarDate.twoDigits(actual.get(Calendar.DATE))+""+
												CalendarDate.twoDigits(actual.get(Calendar.MONTH))+""+CalendarDate.twoDigits(actual.get(Calendar.YEAR)))).intValue()){
											dia1.setBackgroundColor(Color.parseColor(shiftTypes[k].color));
							    		}
										((RelativeLayout)dia1.findViewById(R.id.CI_colorFondo)).setBackgroundColor(Color.parseColor(shiftTypes[k].color));
									}
				    				((TextView)dia1.findViewById(R.id.CI_valorDia)).setText(shiftTypes[k].showId);
				    				// If the patched day is its month's selected day, it is
				    				// highlighted again, which also rebuilds the day details
				    				// through setFocusOnDay. Otherwise its highlight is cleared to
				    				// suit the new colours.
				    				if(calendarAdapter.getTagValue(CalendarDate.twoDigits(m1e)+""+CalendarDate.twoDigits(a1e)).intValue()==
				    				Integer.valueOf(new String(CalendarDate.twoDigits(d1e)+""+CalendarDate.twoDigits(m1e)+""+CalendarDate.twoDigits(a1e))).intValue()){
				    					this.setFocusOnDay(dia1);
				    				}
				    				else this.clearFocusOnDay(dia1);
				    				// The first type with a matching id is used.
				    				break;
				    			}
				    		}
				    	}
				    	
				    	RelativeLayout dia2 = (RelativeLayout)vista.findViewById(cF);
				    	if (dia2!=null){
				    		ImageView cambio = (ImageView)dia2.findViewById(R.id.CI_hayCambio);
							cambio.setVisibility(View.VISIBLE);
				    		for(int k=0;k<shiftTypes.length;k++){
				    			if (shiftTypes[k].dayTypeId.equals(s2e)){
				    				if (vista.getTag().equals(CalendarDate.twoDigits(m2e)+""+CalendarDate.twoDigits(a2e))){
										if (cF.intValue()!=Integer.valueOf(new String(CalendarDate.twoDigits(actual.get(Calendar.DATE))+""+
												CalendarDate.twoDigits(actual.get(Calendar.MONTH))+""+CalendarDate.twoDigits(actual.get(Calendar.YEAR)))).intValue()){
											dia2.setBackgroundColor(Color.parseColor(shiftTypes[k].color));
							    		}
										((RelativeLayout)dia2.findViewById(R.id.CI_colorFondo)).setBackgroundColor(Color.parseColor(shiftTypes[k].color));
									}
				    				((TextView)dia2.findViewById(R.id.CI_valorDia)).setText(shiftTypes[k].showId);
				    				if(calendarAdapter.getTagValue(CalendarDate.twoDigits(m2e)+""+CalendarDate.twoDigits(a2e)).intValue()==
				    				Integer.valueOf(new String(CalendarDate.twoDigits(d2e)+""+CalendarDate.twoDigits(m2e)+""+CalendarDate.twoDigits(a2e))).intValue()){
				    					this.setFocusOnDay(dia2);
				    				}
				    				else this.clearFocusOnDay(dia2);
				    				break;
				    			}
				    		}
				    	}
		    		}
	    		}
		    	
			}
		}else if (requestCode==4){
			if (resultCode==1){
				Bundle extras= data.getExtras();
				// The note's date becomes the selected day, and its month and year become the
				// calendar's current month and year, so refreshNotes below lists that day's notes.
				int dia = extras.getInt("day");
	    		int mes = extras.getInt("month");
	    		int anno = extras.getInt("year");
	    		
	    		CalendarDate fecha=new CalendarDate(dia,mes,anno);
	    		Integer cF = Integer.valueOf(new String(CalendarDate.twoDigits(dia)+""+CalendarDate.twoDigits(mes)+""+CalendarDate.twoDigits(anno)));
				calendarAdapter.putTagValue(CalendarDate.twoDigits(mes)+CalendarDate.twoDigits(anno),cF.intValue());
				calendarAdapter.setMonth(mes);
				calendarAdapter.setYear(anno);
				// The day's notes marker is shown or hidden on every page that holds its cell,
				// depending on whether any note remains.
				if(CuadranteDatabaseHelper.hasNotas(getApplicationContext(), fecha)){
					int diaActual=calendarAdapter.getTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear()));
			    	for(int i=0; i<calendarAdapter.getPageViews().size(); i++){
				    	RelativeLayout diaM = (RelativeLayout)((View)calendarAdapter.getPageViews().get(i)).findViewById(diaActual);
				    	if (diaM!=null){
				    		View notas=diaM.findViewById(R.id.CI_hayNotas);
			    			notas.setVisibility(View.VISIBLE);
			    		}
			    	}
			    	this.refreshNotes();
				}else{
					int diaActual=calendarAdapter.getTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear()));
			    	for(int i=0; i<calendarAdapter.getPageViews().size(); i++){
				    	RelativeLayout diaM = (RelativeLayout)((View)calendarAdapter.getPageViews().get(i)).findViewById(diaActual);
				    	if (diaM!=null){
				    		View notas=diaM.findViewById(R.id.CI_hayNotas);
				    		notas.setVisibility(View.GONE);
				    	}
			    	}
			    	this.refreshNotes();
				}
			}
		}else if(requestCode==5){
			if (resultCode==1){
				TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
				if(tabs.getCurrentTab()==3){
					this.setupExtraHoursSpinner();
				}
				
				Bundle extras= data.getExtras();
				int dia = extras.getInt("day");
	    		int mes = extras.getInt("month");
	    		int anno = extras.getInt("year");
	    		// The three extra-hour values decide the marker: any non-empty value shows it, and
	    		// all empty values hide it.
	    		String extraM = extras.getString("heDiurnas");
	    		String extraN = extras.getString("heNocturnas");
	    		String extraF = extras.getString("heFestivas");
	    		
	    		Integer cF = Integer.valueOf(new String(CalendarDate.twoDigits(dia)+""+CalendarDate.twoDigits(mes)+""+CalendarDate.twoDigits(anno)));
	    		if( (extraM!=null && !extraM.equals("")) || (extraN!=null && !extraN.equals("")) || (extraF!=null && !extraF.equals(""))){
	    			for(int i=0; i<calendarAdapter.getPageViews().size(); i++){
				    	RelativeLayout diaM = (RelativeLayout)((View)calendarAdapter.getPageViews().get(i)).findViewById(cF);
				    	if (diaM!=null){
				    		View hayHE=diaM.findViewById(R.id.CI_hayHorasExtra);
				    		hayHE.setVisibility(View.VISIBLE);
				    	}
			    	}
	    			this.refreshSchedule();
	    		}else{
	    			for(int i=0; i<calendarAdapter.getPageViews().size(); i++){
				    	RelativeLayout diaM = (RelativeLayout)((View)calendarAdapter.getPageViews().get(i)).findViewById(cF);
				    	if (diaM!=null){
				    		View hayHE=diaM.findViewById(R.id.CI_hayHorasExtra);
				    		hayHE.setVisibility(View.GONE);
				    	}
			    	}
	    			this.refreshSchedule();
	    		}
			}
		}else if (requestCode==7){
			if ( resultCode==1){
				buildShiftTypes();
				calendarAdapter.setDayTypes(shiftTypes);
				settings=CuadranteDatabaseHelper.getConfiguracion(this);
				calendarAdapter.setConfig(settings);
				scheduledFields = CuadranteDatabaseHelper.getCamposTrabajo(this);
				calendarAdapter.setPrimaryChanges(scheduledFields);
				unscheduledFields = CuadranteDatabaseHelper.getCamposLibre(this);
				calendarAdapter.setSecondaryChanges(unscheduledFields);
				Bundle extras= data.getExtras();
		    	int dayInit = extras.getInt("dayInitCounter");
				int monthInit = extras.getInt("monthInitCounter");
				int yearInit = extras.getInt("yearInitCounter");
				int dayEnd = extras.getInt("dayEndCounter");
				int monthEnd = extras.getInt("monthEndCounter");
				int yearEnd = extras.getInt("yearEndCounter");
				
				// The range's days start at midnight, as the days' rows are stored.
				CalendarDate inicioContador = new CalendarDate(dayInit, monthInit, yearInit);
				
				CalendarDate finContador = new CalendarDate(dayEnd, monthEnd, yearEnd);
				
				TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
			   	//Si la opción seleccionada fue la de los contadores refrescamos la información en los mismos
				if(tabs.getCurrentTab()==1){
					this.loadCounters(inicioContador, finContador);
				}
				
				if(tabs.getCurrentTab()==2){
					this.setupChangesSpinner();
				}
				
				calendarAdapter.clearTags();
				this.refreshAll();
			}
		}else if (requestCode!=6){
			// Any request code not handled above, other than 6 from export, shows this toast
			// whatever the result code.
			Toast toast= Toast.makeText(this, getString(R.string.noEjecucionServicio), Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	//dialogo de salida de la aplicación
	@Override
    public void onBackPressed() {
		// Back never leaves at once. Dialog 1 asks for confirmation, and ExitDialogListener
		// handles both answers.
		showDialog(1);
    }
	
    
    //recuperar el estado de todos los componentes antes de un cambio de configuración de la interfaz para no perder
    //la información
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	// Rebuilds the whole screen for the new configuration and keeps the open tab, the month on
    	// screen and the selected day of each month, which is the adapter's tag map.
    	// setContentView replaces every view, so the tabs, the pager, the pages and the listeners
    	// are all created again, and no view reference from before it may be used after it.
    	super.onConfigurationChanged(newConfig);
    	TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
    	int pestAct=tabs.getCurrentTab();
    	setContentView(R.layout.main);
    	setupTabs(this.getResources());
    	tabs=(TabHost)findViewById(android.R.id.tabhost);
    	tabs.setCurrentTab(pestAct);
    	
    	// The month, the year and the tag map are read from the old adapter before it is replaced.
    	int mesInicio=calendarAdapter.getMonth();
		int annoInicio=calendarAdapter.getYear();
		HashMap tagMap = calendarAdapter.getTagMap();
    	
		ArrayList<View> pageViews = new ArrayList<View>();
        for(int i = 0; i< CalendarPagerAdapter.getPageCount(); i++)
        {
           LayoutInflater inflater = (LayoutInflater)getSystemService (Activity.LAYOUT_INFLATER_SERVICE);
           View mCurrentView = inflater.inflate(R.layout.calendario, null);
           pageViews.add(mCurrentView);
        }
        // The new adapter gets the current static types, fields and settings.
        calendarAdapter = new CalendarPagerAdapter(this.getApplicationContext(), pageViews, shiftTypes, scheduledFields, unscheduledFields,settings);
        calendarAdapter.setMonth(mesInicio);
        calendarAdapter.setYear(annoInicio);
        calendarAdapter.setTagMap(tagMap);
        monthPager = ((ViewPager)findViewById(R.id.mypanelpager));
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(1);
        this.currentPageIndex = monthPager.getCurrentItem();
        // This path registers CuadranteAltPageChangeListener, whereas onCreate registers
        // CuadrantePageChangeListener.
        monthPager.setOnPageChangeListener(new CuadranteAltPageChangeListener(this));
        currentPage=pageViews.get(monthPager.getCurrentItem());
    	GridView gridViewAux = (GridView)currentPage.findViewById(R.id.gridview_calendario);
        gridViewAux.setOnItemClickListener(dayClickListener);
        gridViewAux.setOnItemLongClickListener(dayLongClickListener);
		this.refreshSchedule();
		this.refreshNotes();
		this.setupMonthNavigation();
		this.setupCounterButtons();
		// The counters tab reloads with the stored default range, not with the range the date
		// buttons showed. The changes tab and the extra-hours tab are set up again, which loads
		// the whole year.
		if (pestAct==1){
			if (yearStartDate!=null && todayDate!=null){
				this.loadCounters(yearStartDate, todayDate);
			}else{
				this.initDefaultCounters();
			}
		}else if (pestAct==2){
			setupChangesSpinner();
		}else if (pestAct==3){
			setupExtraHoursSpinner();
		}
    }
	
	
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Resources res=this.getResources();
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
        displayMetrics = res.getDisplayMetrics();
    	
		// loadCuadrante runs before any other helper call. The settings and both field lists are
		// then read before buildShiftTypes and the adapter need them.
		CuadranteDatabaseHelper.loadCuadrante(this);
		//Cargamos la configuración
		settings= CuadranteDatabaseHelper.getConfiguracion(this);
		scheduledFields = CuadranteDatabaseHelper.getCamposTrabajo(this);
		unscheduledFields = CuadranteDatabaseHelper.getCamposLibre(this);
		//Cargamos los tipos de horario diario
		buildShiftTypes();
		
		setupTabs(res);
		
		//CALENDARIO
		final CalendarDate date=new CalendarDate();
        
        // Inflates one page view from the calendar layout for each page of the adapter, with the
        // count taken from CalendarPagerAdapter.getPageCount().
        ArrayList<View> pageViews = new ArrayList<View>();
        for(int i = 0; i< CalendarPagerAdapter.getPageCount(); i++)
        {
           LayoutInflater inflater = (LayoutInflater)getSystemService (Activity.LAYOUT_INFLATER_SERVICE);
           View mCurrentView = inflater.inflate(R.layout.calendario, null);
           pageViews.add(mCurrentView);
        }
        calendarAdapter = new CalendarPagerAdapter(this.getApplicationContext(), pageViews, shiftTypes, scheduledFields, unscheduledFields,settings);
        calendarAdapter.setMonth(date.get(Calendar.MONTH));
        calendarAdapter.setYear(date.get(Calendar.YEAR));
        monthPager = ((ViewPager)findViewById(R.id.mypanelpager));
        monthPager.setAdapter(calendarAdapter);
        // Page 1 is the centre page. Moving to page 0 or page 2 is how irMesAnterior and
        // irMesSiguiente step through the months.
        monthPager.setCurrentItem(1);
        this.currentPageIndex = monthPager.getCurrentItem();
        monthPager.setOnPageChangeListener(new CuadrantePageChangeListener(this));
        currentPage=pageViews.get(monthPager.getCurrentItem());
        // Only the centre page's grid gets the day listeners here.
        GridView gridViewAux = (GridView)currentPage.findViewById(R.id.gridview_calendario);
        gridViewAux.setOnItemClickListener(dayClickListener);
        gridViewAux.setOnItemLongClickListener(dayLongClickListener);
		this.refreshSchedule();
		this.refreshNotes();
		this.setupMonthNavigation();
		this.setupCounterButtons();
		
		AdView adView = (AdView)this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        
		// Dialog 2 is the startup message, shown only when the helper says it should be. Its
		// checkbox is kept in dontShowAgainBox.
		boolean mostrarMensaje = CuadranteDatabaseHelper.shouldShowMensaje(this);
		if(mostrarMensaje) showDialog(2);
    }
    
    
    //CAJAS DE DIÁLOGO PARA EDITAR **************************************************************************************************************/
    @Override
	protected Dialog onCreateDialog(int id){
    	
    	//Recuperamos la configuración del calendario actual
		String AnnomesFilaSelect=calendarAdapter.getTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear())).toString();
		//recuperamos el año de la fecha seleccionada
		String annoF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-4);
		//recuperamos el mes de la fecha seleccionada
		String mesF= AnnomesFilaSelect.substring(AnnomesFilaSelect.length()-6,AnnomesFilaSelect.length()-4);
		///recuperamos el dia de la fecha seleccionada
		String diaF= AnnomesFilaSelect.substring(0,AnnomesFilaSelect.length()-6);
		
		// Every dialog id splits the selected day first, so the tag map must hold a value for the
		// month on screen before any dialog is created. dSel is used by the text and number
		// editors.
		int d= Integer.valueOf(diaF);
		int m= Integer.valueOf(mesF);
		int a= Integer.valueOf(annoF);
		CalendarDate dSel = new CalendarDate(d, m, a);
		String tag;
		Dialog dialog=null;
		
		// Dialog ids: 0 and 4 are the counter start and end, 5 is go to date, 6 to 9 are the field
		// editors for date, time, text and number, 10 is the second-shift notice, 1 is exit, 2 is
		// the startup message and 3 is information. Any other id returns null.
		switch(id) {	
		
			// Each dialog is created once. onPrepareDialog resets it each time it is shown, which
			// is why the same start fields are read there as well.
			case 0:
			dialog = new DatePickerDialog(this,
	                startCounterListener,
	                startYear, startMonth, startDay);
			break;
			case 4:
			dialog = new DatePickerDialog(this,
	                endCounterListener,
	                endYear, endMonth, endDay);
			break;
			case 6:
			// The field's text is parsed with dayFormat. Text that does not parse leaves u at the
			// value of a new CalendarDate.
			String viejaFecha = editingField.getText().toString();
			CalendarDate u = new CalendarDate();
			try {
				u.setTime(CalendarDate.dayFormat.parse(viejaFecha));
			} catch (ParseException e) {}
			dialog = new DatePickerDialog(this,
	                editDateListener,
	                u.get(Calendar.YEAR), u.get(Calendar.MONTH), u.get(Calendar.DATE));
			break;
			
			case 5:
			
			CalendarDate actual = new CalendarDate();
			dialog = new DatePickerDialog(this, goToDateListener, actual.get(Calendar.YEAR), actual.get(Calendar.MONTH), actual.get(Calendar.DATE));
			break;
			case 7:
			tag = editingField.getText().toString();
			int hora = 0;
			int minutos = 0;
			// Times are stored as seven characters with a space on each side of the colon. For
			// example, "08 : 30" has its colon at index 3, so the hour is characters 0 and 1 and
			// the minutes begin at index 5, which gives 8 and 30. Any other length, or a failed
			// parse, opens the picker at 00:00.
			if (tag!=null && !tag.equals("") && tag.length()==7){
				try{
					String hor = tag.substring(0, tag.indexOf(":")-1);
					String min = tag.substring(tag.indexOf(":")+2);
					
					hora = Integer.valueOf(hor);
					minutos = Integer.valueOf(min);
				}catch(Exception e){
					hora=0;
					minutos=0;
				}
			}
			// The last argument, true, selects the 24-hour picker.
			dialog = new TimePickerDialog(this,
	                timeListener,
	                hora, minutos, true);
			break;
			case 8:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			final View modifyValue = inflater.inflate(R.layout.rellena_campo, null);
			EditText editModifyValue = (EditText)modifyValue.findViewById(R.id.RC_editCampo);
			//cargamos el valor en modo texto
			String valorCampo = "";
			if (editingField.getText()!=null)valorCampo = editingField.getText().toString();
			
			// A field that shows only the tab placeholder opens with an empty edit box.
			editModifyValue.setText(valorCampo.trim().equals("")?"":valorCampo);
			builder.setView(modifyValue);
			//cargamos el nombre del campo a rellenar
			try{
				// The field tag is tried as the name of a string resource. getIdentifier returns 0
				// when there is no such resource, getString(0) then throws NotFoundException, and
				// the raw tag becomes the title.
				builder.setTitle(getResources().getString(getResources().getIdentifier((String)editingField.getTag(), "string", "com.landerex.cuadraturnos_free")));
			}catch (Resources.NotFoundException e){
				builder.setTitle((String)editingField.getTag());
			}
			// The dialog cannot be cancelled, so only OK or Cancel closes it. One listener handles
			// both buttons and receives the edit box and the selected day.
			builder.setCancelable(false);
			DialogInterface.OnClickListener dListener=new NotaEditDialogListener(this,editModifyValue,dSel);
			builder.setOnCancelListener(new NotaDialogCancelListener(this));
			builder.setPositiveButton(getString(android.R.string.ok), dListener);
			builder.setNegativeButton(getString(android.R.string.cancel), dListener);
			dialog=builder.create();
			break;
			case 9:
			AlertDialog.Builder builderInt = new AlertDialog.Builder(this);
			LayoutInflater inflaterInt = LayoutInflater.from(this);
			final View modifyValueInt = inflaterInt.inflate(R.layout.rellena_campo, null);
			EditText editModifyValueNum = (EditText)modifyValueInt.findViewById(R.id.RC_editCampo);
			// This editor uses the same layout as the text editor, but accepts numbers only. Its
			// title comes from the tag in the same way.
			editModifyValueNum.setInputType(InputType.TYPE_CLASS_NUMBER);
			builderInt.setView(modifyValueInt);
			//cargamos el nombre del campo a rellenar
			try{
				builderInt.setTitle(getResources().getString(getResources().getIdentifier((String)editingField.getTag(), "string", "com.landerex.cuadraturnos_free")));
			}catch (Resources.NotFoundException e){
				builderInt.setTitle((String)editingField.getTag());
			}
			builderInt.setCancelable(false);
			DialogInterface.OnClickListener dListenerInt=new EditTextDialogListener(this,dSel,editModifyValueNum);
			builderInt.setOnCancelListener(new EditTextCancelListener(this));
			builderInt.setPositiveButton(getString(android.R.string.ok), dListenerInt);
			builderInt.setNegativeButton(getString(android.R.string.cancel), dListenerInt);
			dialog=builderInt.create();
			break;
			case 10:
			AlertDialog.Builder builderTurno2 = new AlertDialog.Builder(this);
			builderTurno2.setIcon(R.drawable.dialog_alert);
			builderTurno2.setTitle(getString(R.string.opcion_no_disponible));
			// The message joins the option text, the quoted second-shift name and two availability
			// strings, all taken from resources.
			builderTurno2.setMessage(getString(R.string.opcion)+" \""+getString(R.string.turno2)+"\" "+getString(R.string.disponible_cuadraturnos_pro)+"\n"+getString(R.string.proximamente_google_play));
			builderTurno2.setCancelable(false);
			Dialog10ClickListener cListener=new Dialog10ClickListener(this);
			builderTurno2.setOnCancelListener(new Dialog10CancelListener(this));
			builderTurno2.setNeutralButton(R.string.cerrarDialog, cListener);
			dialog=builderTurno2.create();
			break;
	    	case 1:
	    		// Asks before exiting. Yes and No both go to ExitDialogListener, and a cancel goes
	    		// to ExitCancelListener.
	    		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
	    		builder2.setIcon(R.drawable.dialog_alert);
	        	builder2.setTitle(getString(R.string.salir));
		        builder2.setMessage(getString(R.string.mensaje_salir));
		        builder2.setCancelable(false);
		        DialogInterface.OnClickListener dialogoyes = new ExitDialogListener(this);
		        builder2.setOnCancelListener(new ExitCancelListener(this));
		        builder2.setPositiveButton(android.R.string.yes, dialogoyes);
		        builder2.setNegativeButton(android.R.string.no, dialogoyes);
		    	dialog=builder2.create();
		        break;
			case 2:
	    		// A plain Dialog without a title shows the startup message layout at full width.
	    		// Its image and links open the store, rating, follow and share actions through
	    		// their listeners.
	    		dialog=new Dialog(this);
	    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	           	LayoutInflater factory1 = LayoutInflater.from(this);
	            final View messageV = factory1.inflate(R.layout.mensaje_inicial,null);
	            dontShowAgainBox = (CheckBox)messageV.findViewById(R.id.dontShowAgain);
	    		TextView textoPromoPRO = (TextView)messageV.findViewById(R.id.MI_texto_promocional_PRO);
	    		TextView textoMensaje = (TextView)messageV.findViewById(R.id.MI_texto);
	    		String textoPromoPROA = getString(R.string.mensaje_inicial_promocional);
	    		
	    		// Html.fromHtml lets the resource strings carry simple markup.
	    		textoMensaje.setText(Html.fromHtml(getString(R.string.mensaje_inicial)));
	    		textoPromoPRO.setText(Html.fromHtml(textoPromoPROA));
	    		ImageView googlePlay = (ImageView)messageV.findViewById(R.id.MI_google_play);
	    		googlePlay.setOnClickListener(new InitialGooglePlayClickListener(this));
	    		TextView valora = (TextView)messageV.findViewById(R.id.MI_valora);
	    		valora.setOnClickListener(new InitialRateClickListener(this));
	    		TextView siguenos = (TextView)messageV.findViewById(R.id.MI_siguenos);
	    		siguenos.setOnClickListener(new InitialFollowClickListener(this));
	    		TextView comparte = (TextView)messageV.findViewById(R.id.MI_comparte);
	    		comparte.setOnClickListener(new InitialShareClickListener(this));
	    		dialog.setContentView(messageV);
	    		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    		dialog.setCancelable(true);
	    		Button cerrarMensaje = (Button)messageV.findViewById(R.id.MI_cerrar);
	    		cerrarMensaje.setOnClickListener(new ConfirmDialogListener(this,dialog));
	    		dialog.setOnCancelListener(new Dialog2CancelListener(this));	    		
	    	break;
			case 3:
	    		// The information dialog follows the same scheme with its own layout, and
	    		// DismissDialogClickListener closes it.
	    		dialog = new Dialog(this);
	    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            LayoutInflater factory2 = LayoutInflater.from(this);
	            final View messageVAbout = factory2.inflate(R.layout.mensaje_info,null);
	    		TextView textoPromoPROAbout = (TextView)messageVAbout.findViewById(R.id.MINFO_texto_promocional_PRO);
	    		TextView textoMensajeAbout = (TextView)messageVAbout.findViewById(R.id.MINFO_texto);
	    		String textoPromoPROAAbout = getString(R.string.mensaje_info_promocional);
	    		
	    		textoMensajeAbout.setText(Html.fromHtml(getString(R.string.mensaje_info)));
	    		textoPromoPROAbout.setText(Html.fromHtml(textoPromoPROAAbout));
	    		ImageView googlePlayAbout = (ImageView)messageVAbout.findViewById(R.id.MINFO_google_play);
	    		googlePlayAbout.setOnClickListener(new InfoGooglePlayClickListener(this));
	    		TextView valoraAbout = (TextView)messageVAbout.findViewById(R.id.MINFO_valora);
	    		valoraAbout.setOnClickListener(new InfoRateClickListener(this));
	    		TextView siguenosAbout = (TextView)messageVAbout.findViewById(R.id.MINFO_siguenos);
	    		siguenosAbout.setOnClickListener(new InfoFollowClickListener(this));
	    		TextView compartirAbout = (TextView)messageVAbout.findViewById(R.id.MINFO_comparte);
	    		compartirAbout.setOnClickListener(new InfoShareClickListener(this));
	    		dialog.setContentView(messageVAbout);
	    		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    		dialog.setCancelable(true);
	    		Button cerrarMensajeAbout = (Button)messageVAbout.findViewById(R.id.MINFO_cerrar);
	    		cerrarMensajeAbout.setOnClickListener(new DismissDialogClickListener(this,dialog));
	    		dialog.setOnCancelListener(new Dialog3CancelListener(this));
	    	break;
        }
		return dialog;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	getMenuInflater().inflate(R.menu.cuadrante_menu, menu);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	// The counter range sent to configuration or import defaults to day 1 of month 0 of the
    	// current year through today.
    	boolean resultado=true;
    	int itemId=item.getItemId();
    	CalendarDate fecha=new CalendarDate();
    	int annoInicio=fecha.get(Calendar.YEAR);
    	int diaFin=fecha.get(Calendar.DATE);
    	int mesFin=fecha.get(Calendar.MONTH);
    	int annoFin=fecha.get(Calendar.YEAR);
    	int mesInicio;
    	int diaInicio;
    	//las fechas de los contadores solo se toman de los botones si estamos en la pestaña de contadores
    	if ((itemId!=R.id.btImport && itemId!=R.id.btConfig) || ((TabHost)findViewById(android.R.id.tabhost)).getCurrentTab()!=1){
    		mesInicio=0;
    		diaInicio=1;
    	}else{
    		Button botonInicio=(Button)findViewById(R.id.editFechaInicioContador);
    		if (botonInicio!=null){
    			String fechaTexto=botonInicio.getTag().toString();
    			try {
    				// A tag that does not parse leaves fecha as it was, so the start falls back to
    				// today, and the end is read through the same fecha object.
    				fecha.setTime(CalendarDate.dateTimeFormat.parse(fechaTexto));
    			} catch (ParseException e) {}
    			diaInicio=fecha.get(Calendar.DATE);
    			mesInicio=fecha.get(Calendar.MONTH);
    			annoInicio=fecha.get(Calendar.YEAR);
    		}else{
    			// When no start button is found, the start is day 1 of month 0 of the current
    			// year.
    			mesInicio=0;
    			diaInicio=1;
    		}
    		Button botonFin=(Button)findViewById(R.id.editFechaFinContador);
    		if (botonFin!=null){
    			String fechaTexto=botonFin.getTag().toString();
    			try {
    				fecha.setTime(CalendarDate.dateTimeFormat.parse(fechaTexto));
    			} catch (ParseException e) {}
    			diaFin=fecha.get(Calendar.DATE);
    			mesFin=fecha.get(Calendar.MONTH);
    			annoFin=fecha.get(Calendar.YEAR);
    		}
    	}
    	switch(itemId){
    		case R.id.btIrA:
    			showDialog(5);
    			break;
    		case R.id.btHoy:
    			// Makes today the selected day of today's month and moves the calendar there, then
    			// redraws.
    			CalendarDate hoy=new CalendarDate();
    			calendarAdapter.setMonth(hoy.get(Calendar.MONTH));
    			calendarAdapter.setYear(hoy.get(Calendar.YEAR));
    			int diaHoy=Integer.valueOf(new String(CalendarDate.twoDigits(hoy.get(Calendar.DATE))+""+
    					CalendarDate.twoDigits(hoy.get(Calendar.MONTH))+""+CalendarDate.twoDigits(hoy.get(Calendar.YEAR))));
    			calendarAdapter.putTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear()),diaHoy);
    			calendarAdapter.clearTags();
    			this.refreshAll();
    			// Jumps to the centre page without animation. currentPage, the month navigation
    			// and the grid listeners are then set again, because they all belong to one page
    			// view.
    			monthPager.setCurrentItem(1,false);
    			this.currentPageIndex=monthPager.getCurrentItem();
    			currentPage=(View)calendarAdapter.getPageViews().get(monthPager.getCurrentItem());
    			this.setupMonthNavigation();
    			GridView gridViewAux = (GridView)currentPage.findViewById(R.id.gridview_calendario);
    			gridViewAux.setOnItemClickListener(dayClickListener);
    			gridViewAux.setOnItemLongClickListener(dayLongClickListener);
    			break;
    		case R.id.btVistaAnual:
    			TextView annoV = (TextView) currentPage.findViewById(R.id.MVY_year);
    			Intent vistaAnual = new Intent(this, VistaAnual.class);
    			vistaAnual.putExtra("year", annoV.getText().toString());
    			startActivity(vistaAnual);
    			break;
    		case R.id.btScreenShot:
    			// Captures the centre page's view only.
    			StorageHelper.captureScreen(getApplicationContext(), currentPage);
    			break;
    		case R.id.btConfig:
    			Intent config = new Intent(this, Configuracion.class);
    			config.putExtra("dayInitCounter", diaInicio);
    			config.putExtra("monthInitCounter", mesInicio);
    			config.putExtra("yearInitCounter", annoInicio);
    			config.putExtra("dayEndCounter", diaFin);
    			config.putExtra("monthEndCounter", mesFin);
    			config.putExtra("yearEndCounter", annoFin);
    			// Request code 0 brings back either a language change with result 1 or a full
    			// reload with result 0 or 2.
    			startActivityForResult(config, 0);
    			break;
    		case R.id.btImport:
    			Intent importar = new Intent(this, ImportarDatos.class);
    			importar.putExtra("dayInitCounter", diaInicio);
    			importar.putExtra("monthInitCounter", mesInicio);
    			importar.putExtra("yearInitCounter", annoInicio);
    			importar.putExtra("dayEndCounter", diaFin);
    			importar.putExtra("monthEndCounter", mesFin);
    			importar.putExtra("yearEndCounter", annoFin);
    			startActivityForResult(importar, 7);
    			break;
    		case R.id.btExport:
    			// Request code 6 is ignored when the export activity returns.
    			startActivityForResult(new Intent(this, ExportarDatos.class), 6);
    			break;
    		case R.id.btInfo:
    			showDialog(3);
    			break;
    		default:
    			resultado=super.onOptionsItemSelected(item);
    			break;
    	}
    	return resultado;
    }
    
    @Override
	protected void onPrepareDialog(int id, Dialog dialog){
    	// Runs each time a managed dialog is shown. Only the text and number editors contain
    	// RC_editCampo, so valueEdit is null for all the others.
    	EditText valueEdit = (EditText)dialog.findViewById(R.id.RC_editCampo);
    	// Both editors open on the field's text, and empty for the empty field's placeholder.
    	if (valueEdit!=null) valueEdit.setText(editingField.getText().toString().trim().equals("")?"":editingField.getText());
		switch(id) {
			// The counter pickers reopen on the range that loadCounters stored last.
			case 0:
			((DatePickerDialog)dialog).updateDate(startYear, startMonth, startDay);
			break;
			case 4:
			((DatePickerDialog)dialog).updateDate(endYear, endMonth, endDay);
			break;
			
			// The date editor reopens on the field's current text, parsed in the same way as in
			// onCreateDialog.
			case 6:
			String viejaFecha = editingField.getText().toString();
			CalendarDate u = new CalendarDate();
			try {
				u.setTime(CalendarDate.dayFormat.parse(viejaFecha));
			} catch (ParseException e) {}
			((DatePickerDialog)dialog).updateDate(u.get(Calendar.YEAR), u.get(Calendar.MONTH), u.get(Calendar.DATE));
			break;
			
			// The time editor reopens on the field's current text, using the same seven-character
			// split and the same fall back to 00:00.
			case 7:
			String tag = editingField.getText().toString();
			int hora = 0;
			int minutos = 0;
			if (tag!=null && !tag.equals("") && tag.length()==7){
				try{
					String hor = tag.substring(0, tag.indexOf(":")-1);
					String min = tag.substring(tag.indexOf(":")+2);
					hora = Integer.valueOf(hor);
					minutos = Integer.valueOf(min);
				}catch(Exception e){
					hora=0;
					minutos=0;
				}
			}
			((TimePickerDialog)dialog).updateTime(hora, minutos);
			break;
			case 8:
			try{
				dialog.setTitle(getResources().getString(getResources().getIdentifier((String)editingField.getTag(), "string", "com.landerex.cuadraturnos_free")));
			}catch (Resources.NotFoundException e){
				dialog.setTitle((String)editingField.getTag());
			}
			// The input type is set again on each showing: plain text here, and numbers for dialog
			// 9.
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
			case 9:
			try{
				dialog.setTitle(getResources().getString(getResources().getIdentifier((String)editingField.getTag(), "string", "com.landerex.cuadraturnos_free")));
			}catch (Resources.NotFoundException e){
				dialog.setTitle((String)editingField.getTag());
			}
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
	    }
    }
    
    
    /*FUNCIONES CLICK***************************************************************************************************************************/
    
    public void setFocusOnDay(View calendarDayView){
    	//recuperamos la fecha actual para mantener inalterados los cambios en ella
    	CalendarDate actual = new CalendarDate();
    	RelativeLayout dia = (RelativeLayout) calendarDayView;
		if (dia!=null){
			// The key is the month on screen, taken from calendarAdapter, whatever month the
			// cell's id encodes. The id becomes that month's selected day.
			calendarAdapter.putTagValue(CalendarDate.twoDigits(calendarAdapter.getMonth())+""+CalendarDate.twoDigits(calendarAdapter.getYear()),dia.getId());
			TextView numDia=(TextView)calendarDayView.findViewById(R.id.CI_diaMes);
			numDia.setTextColor(Color.parseColor("#808080"));
			numDia.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
			TextView valorDia=(TextView)calendarDayView.findViewById(R.id.CI_valorDia);
			valorDia.setTextColor(Color.parseColor("#808080"));
			valorDia.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
			TextView notas=(TextView)calendarDayView.findViewById(R.id.CI_hayNotas);
			notas.setBackgroundColor(Color.parseColor("#808080"));
			TextView horasExtra=(TextView)calendarDayView.findViewById(R.id.CI_hayHorasExtra);
			horasExtra.setTextColor(Color.parseColor("#808080"));
			horasExtra.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
			// An empty cell other than today gets a light grey background, and cells that show a
			// type keep their colour.
			if (valorDia.getText()==null || valorDia.getText().toString().equals("")){
				if (dia.getId()!=Integer.valueOf((new String(CalendarDate.twoDigits(actual.get(Calendar.DATE))+""+
					CalendarDate.twoDigits(actual.get(Calendar.MONTH))+""+CalendarDate.twoDigits(actual.get(Calendar.YEAR))))))
					calendarDayView.setBackgroundColor(Color.parseColor("#C6C3C6"));
				RelativeLayout colorFondo=(RelativeLayout)calendarDayView.findViewById(R.id.CI_colorFondo);
				colorFondo.setBackgroundColor(Color.parseColor("#C6C3C6"));
			}
			ImageView cambio = (ImageView)calendarDayView.findViewById(R.id.CI_hayCambio);
			cambio.setImageResource(R.drawable.ic_cambio_unselect);
		}
    	// The refreshes run last, after the tag map holds the new selection, because both read the
    	// selected day from it.
    	this.refreshSchedule();
    	this.refreshNotes();
    }
    
    //evento click para el valor de las casillas de día de la tabla de horario diario
    public void showDatePicker(View view){
		// Only sets ValueTextClickListener as the view's click listener. refreshSchedule calls
		// this for DATE fields, and nothing opens until the view is clicked.
		View.OnClickListener listener = new ValueTextClickListener(this);
		view.setOnClickListener(listener);
	}
    
    public void showNumericDataDialog(View view){
		// Sets TypeTextClickListener as the click listener. refreshSchedule calls this for NUM
		// fields.
		View.OnClickListener listener = new TypeTextClickListener(this);
		view.setOnClickListener(listener);
	}
    
    public void showTextDataDialog(View view){
		// Sets NoteTextClickListener as the click listener. refreshSchedule calls this for TEXT
		// fields.
		View.OnClickListener listener = new NoteTextClickListener(this);
		view.setOnClickListener(listener);
	}
    
    public void showTimePicker(View view){
    	// Sets DayTextEditClickListener as the click listener. refreshSchedule calls this for TIME
    	// fields.
    	View.OnClickListener listener = new DayTextEditClickListener(this);
		view.setOnClickListener(listener);
	}

    //enlaces de los mensajes inicial y de información
    final void openStorePage(){
    	// Opens the address held in the store string resource with ACTION_VIEW.
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_pro_store))));
    }
    
    final void openRatePage(){
    	// The page address is the base string from resources followed by this package's name.
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_rate_base) + getPackageName())));
    }
    
    final void openFollowPage(){
    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_follow))));
    }
    
    final void shareApp(){
    	Intent share = new Intent(Intent.ACTION_SEND);
    	share.setType("text/plain");
    	// Shares plain text made of the share string and the package name, through a chooser with
    	// no title.
    	share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + getPackageName());
    	startActivity(Intent.createChooser(share, null));
    }
}
