/*
 * Builds each row of the pattern list by hand. A row shows the pattern's name, its start and end
 * dates as day, month abbreviation and year, the number of elements in its pattern, and a grid
 * with one coloured cell per element drawn by ColorGridAdapter. The day types passed to every grid
 * are loaded once in the constructor and shared by all rows. The raw identifier and date strings
 * are kept as view tags on the row.
 */
package com.landerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.calendar.StorageHelper;
import com.landerex.database.CuadranteDatabaseHelper;
import com.landerex.model.ShiftPeriod;
import com.landerex.model.DayType;
import com.landerex.cuadraturnos_free.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Adapter para mostrar el listado de patrones. Muestra un gridview con los colores de cada tipo de turno. */
public final class PatronAdapter extends SimpleAdapter {
	
	/**
	 * Indexed by list position; each entry supplies all the data shown in its row.
	 */
	private final ShiftPeriod[] patrons;
	private final DayType[] dayTypes;
	private LayoutInflater inflater;
	private Context context;
	
	public PatronAdapter(Context c, ShiftPeriod[] patrons, List result) {
		super(c, result, R.layout.patron_item, new String[] { "text1", "text2" }, new int[] { R.id.PI_idPatron, R.id.PI_nombrePatron });
		
		this.patrons = patrons;
		this.context = c;
		// Obtained once here and reused for every row's grid, rather than looked up on each
		// getView call.
		dayTypes = CuadranteDatabaseHelper.getTiposDia(c);
		
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView does not call super, so SimpleAdapter's binding of text1 and text2 is replaced
		// entirely by the code below. A recycled row is reused, and a new one is inflated only
		// when none is offered.
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.patron_item, parent, false);
		}
		
		RelativeLayout patronRl = (RelativeLayout) row.findViewById(R.id.PI_patron);
		// The row container carries the pattern id as its tag, while the visible text shows only
		// the name.
		patronRl.setTag(patrons[position].getId());
		
		TextView nombrePatronTv = (TextView) row.findViewById(R.id.PI_nombrePatron);
		nombrePatronTv.setText(patrons[position].getName());
		
		TextView fechaInicioTv = (TextView) row.findViewById(R.id.PI_fechaInicio);
		String fechaIni = patrons[position].getStartDate();
		CalendarDate calFechaIni = new CalendarDate();
		try {
			// If the text does not parse, setTime is skipped and calFechaIni keeps the time it was
			// constructed with, so the row shows that value instead of failing.
			calFechaIni.setTime(CalendarDate.dateTimeFormat.parse(fechaIni));
		} catch (ParseException e) {}
		int day = calFechaIni.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, and that index is what monthAbbreviation receives.
		int month = calFechaIni.get(Calendar.MONTH);
		int year = calFechaIni.get(Calendar.YEAR);
		fechaInicioTv.setText(new StringBuilder(String.valueOf(day)).append(" ").append(CalendarDate.monthAbbreviation(context.getResources(), month)).append(" ").append(year).toString());
		// The unformatted string is kept as the tag, so the exact stored value can be read back
		// without reparsing the displayed text.
		fechaInicioTv.setTag(fechaIni);
		
		TextView fechaFinTv = (TextView) row.findViewById(R.id.PI_fechaFin);
		String fechaFin = patrons[position].getEndDate();
		CalendarDate calFechaFin = new CalendarDate();
		try {
			calFechaFin.setTime(CalendarDate.dateTimeFormat.parse(fechaFin));
		} catch (ParseException e) {}
		day = calFechaFin.get(Calendar.DAY_OF_MONTH);
		month = calFechaFin.get(Calendar.MONTH);
		year = calFechaFin.get(Calendar.YEAR);
		fechaFinTv.setText(new StringBuilder(String.valueOf(day)).append(" ").append(CalendarDate.monthAbbreviation(context.getResources(), month)).append(" ").append(year).toString());
		fechaFinTv.setTag(fechaFin);
		
		// The pattern string is split into its elements; the size of this list drives both the
		// count label and the grid width.
		ArrayList<String> elementsList = StorageHelper.splitQuoted(patrons[position].getPattern());
		
		TextView nItemsTv = (TextView) row.findViewById(R.id.PI_nItems);
		nItemsTv.setText("(" + elementsList.size() + ")");
		
		// usamos el grid view para mostrar los tipos de dia con su color
		GridView gridView = (GridView) row.findViewById(R.id.PI_gridview);
		// One column per element keeps the whole pattern on a single grid row; for example, a
		// pattern of 4 elements gives 4 columns.
		gridView.setNumColumns(elementsList.size());
		ColorGridAdapter gridAdapter = new ColorGridAdapter(context, dayTypes, elementsList);
		gridView.setAdapter(gridAdapter);
		// configuracion para que se pueda seleccionar todo el item de la lista y no el grid view
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false);
		
		return(row);
	}
}
