/*
 * Renders one cell of a month calendar grid for each date string in `dates`, using the `DutyEntry`
 * stored under the same string in `recordsByDate`. Each `getView` call parses the cell's date and
 * picks base colours by whether the date falls in the shown `month` and `year`. It then finds the
 * first `DayType` whose id matches the day's modifier or shift code and paints its colour and
 * short label. Finally it highlights today twice and sizes the cell from the screen width. First
 * the `today` argument is compared with an id built from the date; then the device clock is
 * compared.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.cuadraturnos_free.R;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.DutyEntry;
import com.landerex.model.DayType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class CalendarAdapter extends ArrayAdapter {
  private Context context;
  /**
   * Maps each date string of `dates` to its `DutyEntry`; a date with no key renders as an empty
   * cell whose notes marker comes from the database.
   */
  private final HashMap recordsByDate;
  private final DayType[] shifts;
  private final String todayColor;
  /**
   * Compared directly with `Calendar.MONTH`, so `month` must be 0-based (January is 0).
   */
  private final int month, year;
  /**
   * Must be built like cellId below (twoDigits of day, 0-based month and year, concatenated,
   * parsed as int), or today never matches.
   */
  private final int today;
  /**
   * Date strings in `CalendarDate.dateTimeFormat`; the same strings are the keys of
   * `recordsByDate`.
   */
  private ArrayList dates;
  private LayoutInflater inflater;

  public CalendarAdapter (Context context, DayType[] shifts,
      HashMap recordsByDate, ArrayList dates, int month, int year, int today, String todayColor) {
    super(context, R.layout.gridview_calendar_item, dates);
    this.context = context;
    this.shifts = shifts;
    this.recordsByDate = recordsByDate;
    this.dates = dates;
    this.todayColor = todayColor;
    this.month = month;
    this.year = year;
    this.today = today;
    this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
  }

@Override
public final boolean isEnabled(int position) {
    return true;
}

@Override
  public final
  View getView (int position, View convertView, ViewGroup parent) {
    View row = convertView;

    // A recycled row is reused as is; the backgrounds and the three marker visibilities are set
    // again below on every call, so they don't carry over from the previous date.
    if (row == null) 
    	row = inflater.inflate(R.layout.gridview_calendar_item, parent, false);
    // screen size, used below for the cell height
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // get current date information
    CalendarDate now = new CalendarDate();
    // pull the date from the next date to render
    CalendarDate calendar = new CalendarDate();
    
    try {
      // parse the date
      Date parsedDate = CalendarDate.dateTimeFormat.parse((String) dates.get (position));
      // If the string does not parse, the exception is swallowed and the cell renders with
      // whatever `calendar` held on construction.
      calendar.setTime (parsedDate);
    } catch (ParseException pe) {
    }
        
    RelativeLayout gridItemLayout = ((RelativeLayout)row.findViewById (R.id.CI_calendarItem));
    RelativeLayout rLayoutInterno = (RelativeLayout) gridItemLayout.getChildAt(0);
    
    // Gives the inner layout an id made of day, 0-based month and year as text, concatenated and
    // parsed as an int, so leading zeros are dropped.
    rLayoutInterno.setId(Integer.valueOf(new String(CalendarDate.twoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + CalendarDate.twoDigits(calendar.get(Calendar.MONTH)) + CalendarDate.twoDigits(calendar.get(Calendar.YEAR)))));
    
    RelativeLayout rLayout = ((RelativeLayout)row.findViewById(R.id.CI_colorFondo));
    
    TextView dayMonth = (TextView)row.findViewById (R.id.CI_diaMes);
    TextView hayHorasExtra = (TextView) row.findViewById (R.id.CI_hayHorasExtra);
    TextView hayNotas = (TextView)row.findViewById (R.id.CI_hayNotas);
    ImageView hayCambio = (ImageView)row.findViewById (R.id.CI_hayCambio);
    // In-month days get a white background with grey text; days from neighbouring months are
    // greyed out and use the unselected change icon.
    if (calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.YEAR) == year) {
    	rLayoutInterno.setBackgroundColor(Color.parseColor("#FFFFFF"));
    	rLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
   	dayMonth.setTextColor (Color.parseColor("#A0A0A0"));
	dayMonth.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
	hayHorasExtra.setTextColor(Color.parseColor("#A0A0A0"));
	hayHorasExtra.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    	hayCambio.setImageResource(R.drawable.ic_cambio_select2);
    	hayNotas.setBackgroundColor(Color.parseColor("#A0A0A0"));
    }
    else {
    	rLayoutInterno.setBackgroundColor(Color.parseColor("#A0A0A0"));
    	rLayout.setBackgroundColor(Color.parseColor("#A0A0A0"));
	dayMonth.setTextColor (Color.parseColor("#808080"));
	dayMonth.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
	hayHorasExtra.setTextColor(Color.parseColor("#808080"));
	hayHorasExtra.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    	hayCambio.setImageResource(R.drawable.ic_cambio_unselect);
    	hayNotas.setBackgroundColor(Color.parseColor("#808080"));
    }
    // Colocamos el día del mes
    dayMonth.setBackgroundColor(Color.TRANSPARENT);
    dayMonth.setText (Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
    hayHorasExtra.setBackgroundColor(Color.TRANSPARENT);
    // Coloreamos cada día
    TextView valorDia = ((TextView) row.findViewById(R.id.CI_valorDia));
    // Recuperamos el objeto con el día seleccionado
    DutyEntry cuadrante = ((DutyEntry) recordsByDate.get(dates.get(position)));
    // Lo recupera y lo coloca
    if (cuadrante!=null)
    {
    	// The lookup used the raw date string, so a record is found only if its key matches the
    	// list entry exactly.
    	String ShowElement = cuadrante.getCuadrante();
    	// Colocamos un identificador del modificador
        String modificador = cuadrante.getModifier();
        // A non-empty modifier replaces the shift code for both colour matching and the label.
        if (modificador!=null && !modificador.equals(""))
			ShowElement = modificador;
        
        if (ShowElement==null)
        	ShowElement="";
        
		// Text size is chosen from the code's length before it is replaced by `showId`; for
		// example a three-letter modifier gives 16, a two-letter code gives 18.
		if (ShowElement.length()>2)
			valorDia.setTextSize(16);
		else
			valorDia.setTextSize(18);
		
        // Only the first matching `DayType` is used because of the `break`; if none matches, the
        // raw code is shown with the colours already set.
        for (int i=0;i<shifts.length;i++)
        {
        	DayType shift = shifts[i];

        	// A `DayType` with `year` -1 applies to every year, otherwise only to the adapter's
        	// year.
        	if (ShowElement.equals(shift.dayTypeId) && (shift.year==-1 || shift.year==year))
        	{
				// Añadimos el color al fondo
				if (calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.YEAR) == year) {
			        	// shift.color must be a string Color.parseColor accepts, or it throws
			        	// IllegalArgumentException.
			        	rLayoutInterno.setBackgroundColor(Color.parseColor(shift.color));
			        	rLayout.setBackgroundColor(Color.parseColor(shift.color));
					valorDia.setTextColor (Color.WHITE);
					valorDia.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
					dayMonth.setTextColor (Color.WHITE);
					hayNotas.setBackgroundColor(Color.WHITE);
					hayHorasExtra.setTextColor(Color.WHITE);
				}
				else {
					// Outside the shown month, the shift colour is not used; only the label turns
					// grey.
					valorDia.setTextColor (Color.parseColor("#808080"));
					valorDia.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				}
				ShowElement = shift.showId;
				break;
			}
		}
        
        valorDia.setText (ShowElement);
        
        // Each marker's visibility is set in both branches, so recycled cells lose stale markers.
        if (cuadrante.getChange()) {
			hayCambio.setVisibility(View.VISIBLE);
        }
        else
        	hayCambio.setVisibility(View.GONE);
        
        if (!cuadrante.getMarked())
	        hayNotas.setVisibility(View.GONE);
        else
	        hayNotas.setVisibility(View.VISIBLE);
        
        // `&&` binds tighter than `||`, so the extra-hours marker shows when any one of the three
        // hour fields is non-null and non-empty.
        if (cuadrante.getHed()!=null && !cuadrante.getHed().equals("") || cuadrante.getHenf()!=null && !cuadrante.getHenf().equals("") || cuadrante.getHef()!=null && !cuadrante.getHef().equals(""))
			hayHorasExtra.setVisibility(View.VISIBLE);
        else
			hayHorasExtra.setVisibility(View.GONE);
    }
    else {
    	valorDia.setText("");
    	hayCambio.setVisibility(View.GONE);
    	hayHorasExtra.setVisibility(View.GONE);
    	// With no record, notes are looked up in the database for this date instead of the
    	// `marked` flag.
    	if (CuadranteDatabaseHelper.hasNotas(context, calendar))
        	hayNotas.setVisibility(View.VISIBLE);
        else
        	hayNotas.setVisibility(View.GONE);
    }
    
    // Coloreamos día de hoy
    if (calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.YEAR) == year) {
	// Built exactly like the id above, so it can be compared with `today`.
	int cellId = Integer.valueOf(new String(CalendarDate.twoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + CalendarDate.twoDigits(calendar.get(Calendar.MONTH)) + CalendarDate.twoDigits(calendar.get(Calendar.YEAR))));
	if (cellId==today) {
		TextView diaMes = (TextView)row.findViewById (R.id.CI_diaMes);
		diaMes.setTextColor (Color.parseColor("#808080"));
		diaMes.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		
		TextView valorDiaHoy = ((TextView) row.findViewById(R.id.CI_valorDia));
		valorDiaHoy.setTextColor(Color.parseColor("#808080"));
		valorDiaHoy.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		
		TextView hayNotasHoy = (TextView)row.findViewById (R.id.CI_hayNotas);
		hayNotasHoy.setBackgroundColor(Color.parseColor("#808080"));
		
		TextView hayHora = (TextView) row.findViewById (R.id.CI_hayHorasExtra);
		hayHora.setTextColor (Color.parseColor("#808080"));
		hayHora.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		
		// Today with no shift label gets a light grey background instead of the in-month white.
		if (valorDiaHoy.getText()==null || valorDiaHoy.getText().toString().equals("")) {
            rLayout.setBackgroundColor(Color.parseColor("#C6C3C6"));
            rLayoutInterno.setBackgroundColor(Color.parseColor("#C6C3C6"));
		}
		
        hayCambio.setImageResource(R.drawable.ic_cambio_unselect);
    }
    }
    
    // Cambia el color de hoy
    if (calendar.get(Calendar.DAY_OF_MONTH) == now.get (Calendar.DAY_OF_MONTH) && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
    	// This check uses the device clock rather than `today`, applies even to days outside the
    	// shown month, and runs last. Its colour therefore overrides the inner background set
    	// above, while `rLayout` keeps its earlier colour.
    	rLayoutInterno.setBackgroundColor(Color.parseColor(todayColor));
    }
    
    // cell height: a seventh of the usable width, halved in landscape
    int cellHeight = (metrics.widthPixels < metrics.heightPixels)?(metrics.widthPixels-StorageHelper.dpToPx(metrics, 20))/7:(metrics.widthPixels-StorageHelper.dpToPx(metrics, 20))/7/2;
    
    ViewGroup.LayoutParams p = gridItemLayout.getLayoutParams();
    p.height = cellHeight;
    gridItemLayout.setLayoutParams(p);

    return row;
  }
} // end class CalendarAdapter
