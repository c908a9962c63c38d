package com.landerex.cuadraturnos_free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.DutyEntry;
import com.landerex.model.DayType;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows one whole year as an HTML table in a WebView. The year travels as a decimal string: from
 * the "year" extra, then in the AVY_year TextView.
 */
public class VistaAnual extends Activity {

	DayType[] shiftTypes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Resources tResources = getResources();
		// The launching intent must carry a "year" extra with a decimal year. It is parsed with
		// Integer.valueOf in several places, which throws on any other text.
		final String year = getIntent().getExtras().getString("year");
		// Shift types are read once per activity. buildAnnualHtml uses them to map each entry's id
		// to a colour and a short label.
		shiftTypes = CuadranteDatabaseHelper.getTiposDia(this);
		setContentView(R.layout.anual);
		
		// Configurar año en el TextView
		final TextView tvYear = (TextView) findViewById(R.id.AVY_year);
		tvYear.setText(year);
		
		// Funcionalidad del botón anterior
		ImageView ivBack = (ImageView) findViewById(R.id.AVY_back);
		ivBack.setOnTouchListener(new PrevYearTouchListener(this,ivBack));
		
		// Funcionalidad del botón siguiente
		ImageView ivNext = (ImageView) findViewById(R.id.AVY_next);
		ivNext.setOnTouchListener(new VistaAnualNextYearTouchListener(this,ivNext));
					
		final WebView vistaWeb = (WebView)findViewById(R.id.webView);
		// Habilitar el zoom
		WebSettings ws =  vistaWeb.getSettings();
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		
		// Carga asíncrona del calendario anual, mostrando una ventana de progreso
		loadCalendarAsync(tResources,year);
	}
	
	
	/**
	 * Este metodo carga mediante un LoadHtmlThread el calendario anual de
	 * forma asíncrona.
	 * 
	 * @param tResources Resources de la aplicación
	 * @param year año del que mostrar el calendario anual
	 * 
	 */
	private void loadCalendarAsync(Resources tResources, String year) {
		WebView tvWeb = (WebView)findViewById(R.id.webView);
		// The dialog cannot be cancelled, so it stays on screen until whatever holds it dismisses
		// it.
		ProgressDialog pd = new ProgressDialog(VistaAnual.this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setTitle(getString(R.string.cargandoVistaAnual));
		pd.setMessage(getString(R.string.esperePorFavor));
		pd.setIndeterminate(true);
		pd.setCancelable(false);
		pd.show();
		// Every call starts a new loader, including each year change from the buttons.
		new LoadHtmlThread(VistaAnual.this, tResources, year, tvWeb, pd).start();
	}
	
	
	/**
	 * Este método recibe como parámetros los Resources y el año del calendario anual
	 * a construir y devuelve un String que contiene el código HTML del calendario.
	 */
	final String buildAnnualHtml(Resources tResources, String year) {
		String htmlTags = "<html><body><table name='cuadranteAnual' cellspacing='0'><tr>";
		Date currentDate = null;
		Date nextChangeDate = null;
		String cuadrante = "";
		String modifier = "";
		String shift = "";
		String month = "";
		String oldMonth = "";
		String days = "";
		String monthMarker = "";
		String weekMarkers = "";
		String shiftsString = "";
		String backGroundColor = "#FFFFFF" ;
		// Index of the next entry not yet placed. Entries must come sorted by day with at most one
		// per date. A duplicate, an unparseable day, or a day that never equals a visited date
		// stops every later entry from showing.
		int cambioActualCont = 0;

		DutyEntry[] cambiosArray= CuadranteDatabaseHelper.getDatosPorAnno(this,Integer.valueOf(year));

		if (cambiosArray!=null) {
			// Starts on 1 January: the arguments are day, zero-based month, year.
			CalendarDate tCalTmp = new CalendarDate(1,0,Integer.valueOf(year));
			// Recorrer las entradas hasta el último día del último mes del año
			while(tCalTmp.get(Calendar.YEAR)==Integer.valueOf(year)) {
				currentDate = tCalTmp.getTime();
				// Obtención del día en el que se aplica el siguiente cambio o sustitución
				// con respecto al día en curso recorrido
				if (cambioActualCont<cambiosArray.length) {
					String nextChangeDateString = cambiosArray[cambioActualCont].getDay();
					try {
						nextChangeDate = CalendarDate.dateTimeFormat.parse(nextChangeDateString);
					} catch (ParseException e) {
						// A null date never matches, so from here on no entry advances.
						nextChangeDate = null;
					}
				}  else {
					nextChangeDate = null;
				}
				
				// Date.getMonth is zero-based, the same as the calendar month used above.
				int idNewMonth = currentDate.getMonth();
				month = CalendarDate.monthName(tResources,idNewMonth);
				
				// A new month is detected by its name changing.
				if(!month.equals(oldMonth)){
					// Se añaden los marcadores de meses y días al documento HTML
					if(currentDate.getMonth()!=0){
						monthMarker += "</tr><tr>";
						days += "</tr><tr>";
						weekMarkers += "</tr><tr>";
						shiftsString += "</tr>";
					}
					htmlTags += monthMarker+days+weekMarkers+shiftsString;
					monthMarker = "";
					days = "";
					weekMarkers = "";
					shiftsString = "";
					
					oldMonth=month;
					// Marcador de etiqueta con el nombre del mes
					monthMarker = "<!--Nombre del mes-->"+"<td colspan='38' align='center'>"+"<font size='2px'>"+month+"</td></tr><tr>";
					// Celdas vacías antes del primer día del mes
					CalendarDate tCalIni = new CalendarDate(idNewMonth,Integer.valueOf(year));
					// One blank cell per isoWeekday() unit of the month's first date. All three
					// rows get the same blanks so the columns line up.
					for (int i = 0; i<tCalIni.isoWeekday(); i++){
						days += "<td width='15px' align='center'><font size='1px'></td>";
						weekMarkers += "<td width='15px' align='center'><font size='1px'></td>";
						shiftsString += "<td width='15px' align='center'><font size='1px'></td>";
					}
				}
				// Obtener el día de la semana del próximo día a recorrer
				int tDayOfWeek = tCalTmp.isoWeekday();
				String tDayWeek = CalendarDate.weekdayLetter(tResources,tDayOfWeek);
				
				// Reset for every day, so days without an entry show white.
				backGroundColor = "#FFFFFF";
				// Procesamiento del dia en curso (mediante cambioActualCont, comprueba si tiene un cambio asignado)
				if(nextChangeDate!=null && currentDate.compareTo(nextChangeDate)==0) {
					cuadrante = cambiosArray[cambioActualCont].getCuadrante();	
					modifier = cambiosArray[cambioActualCont].getModifier();
					// A non-empty modifier, the substitution, takes the place of the regular
					// shift.
					if (modifier==null || modifier.equals(""))
						shift=cuadrante;
					else
						shift=modifier;
					if(shift==null){
						shift="";
					}
					// A matching type supplies the background colour and the short label. An
					// unknown id is shown as raw text on white. Setting i to the length stops at
					// the first match.
					for (int i=0;i<shiftTypes.length; i++) {
						if(shift.equals(shiftTypes[i].dayTypeId)) {
							backGroundColor = shiftTypes[i].color;
							shift = shiftTypes[i].showId;
							i=shiftTypes.length;
						}
					}
					// Siguiente cambio
					if (cambioActualCont<cambiosArray.length) {
						cambioActualCont++;
					}
				} else {
					shift = "";
				}
				// Los días 6 y 7 de la semana se marcan con bordes
				if(tDayOfWeek==6){
					days += "<td width='15px' align='center' style='border-left:solid 1px;'><font size='1px'><strong>"+tCalTmp.get(Calendar.DAY_OF_MONTH)+"</strong></font></td>";
					weekMarkers += "<td width='15px' align='center' style='border-left:solid 1px'><font size='1px'><strong>"+tDayWeek+"</strong></font></td>";
					shiftsString += "<td width='15px' align='center' style='background-color:"+backGroundColor+";"+"border-left:solid 1px'><font size='1px'><strong>"+shift+"</strong></font></td>";
				} else {
					if(tDayOfWeek==7){
						days += "<td width='15px' align='center' style='border-right:solid 1px;'><font size='1px'><strong>"+tCalTmp.get(Calendar.DAY_OF_MONTH)+"</strong></font></td>";
						weekMarkers += "<td width='15px' align='center' style='border-right:solid 1px'><font size='1px'><strong>"+tDayWeek+"</strong></font></td>";
						shiftsString += "<td width='15px' align='center' style='background-color:"+backGroundColor+";"+"border-right:solid 1px'><font size='1px'><strong>"+shift+"</strong></font></td>";	
					}else{
						days += "<td width='15px' align='center'><font size='1px'>"+tCalTmp.get(Calendar.DAY_OF_MONTH)+"</td>";
						weekMarkers += "<td width='15px' align='center'><font size='1px'>"+tDayWeek+"</td>";
						shiftsString += "<td width='15px' align='center' style='background-color:"+backGroundColor+"'><font size='1px'>"+shift+"</td>";
					}
				}
				// Siguiente día
				tCalTmp.add(Calendar.DAY_OF_MONTH,1);
			}
			// Al finalizar de recorrer un año al completo, se cierran las etiquetas HTML
			htmlTags += monthMarker+"</tr><tr>"+days+"</tr><tr>"+weekMarkers+"</tr><tr>"+shiftsString			
			+"</tr>"+"</table></body></html>";
			
		}
		
		return htmlTags;
	}

	/**
	 * Este método maneja el evento de presionado del botón 'anterior' dentro de la 
	 * vista anual.
	 * 
	 * @param view Vista de la que proviene la acción que genera el evento.
	 */
	public void irAnnoAnterior(View view) {
		Resources tResources = getResources();
		TextView tvYear = (TextView) findViewById(R.id.AVY_year);
		// The shown year is read back from the TextView, so that text is the only record of which
		// year is on screen.
		String previousYear = Integer.toString(Integer.valueOf(tvYear.getText().toString())-1);
		tvYear.setText(previousYear);
		loadCalendarAsync(tResources,previousYear);
	}
	
	
	/**
	 * Este método maneja el evento de presionado del botón 'siguiente' dentro de la 
	 * vista anual.
	 * 
	 * @param view Vista de la que proviene la acción que genera el evento.
	 */
	public void irAnnoSiguiente(View view) {
		Resources tResources = getResources();
		TextView tvYear = (TextView) findViewById(R.id.AVY_year);
		String nextYear = Integer.toString(Integer.valueOf(tvYear.getText().toString())+1);
		tvYear.setText(nextYear);
		loadCalendarAsync(tResources,nextYear);
	}

	/**
	 * Este método maneja el evento de presionado del botón 'vista mensual'.
	 * 
	 * @param view Vista de la que proviene la acción que genera el evento.
	 */
	public void irVistaMensual(View view) {
		// Closes this activity instead of starting the monthly view again.
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.vista_anual_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Manejar el evento de pulsación de los ítems
	    switch (item.getItemId()) {
	        case R.id.btScreenShot:
	        	// Captures the AV_rootView view.
	        	StorageHelper.captureScreen(getApplicationContext(),findViewById(R.id.AV_rootView));
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

}
