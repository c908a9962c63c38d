/*
 * Builds one list row per ShiftEntry describing a shift change. Each row shows the colleague, the
 * first date with the day type it had before and the one it changed to, and an optional second
 * date with its own pair. Day type ids are matched against the DayType array to paint each label
 * with that type's color and short id. The ids array gives the row count, and getView indexes the
 * ShiftEntry array at the same position.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.cuadraturnos_free.R;
import com.landerex.model.ShiftEntry;
import com.landerex.model.DayType;

import java.text.ParseException;

public final class ChangeListAdapter extends ArrayAdapter {
  private final ShiftEntry[] menuCambios;
  private final DayType[] tiposDia;
  private LayoutInflater inflater;
  
  public ChangeListAdapter(Context contexto, DayType[] shiftTypes, ShiftEntry[] changes, String[] ids) {
    super(contexto, R.layout.listado_cambios, ids);
	this.menuCambios = changes;
	this.tiposDia = shiftTypes;
	inflater = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int location, View convertView, ViewGroup parent) {
    View rowView = null;
    if(convertView == null)
      rowView = inflater.inflate(R.layout.listado_cambios, parent, false);
    else
      rowView = convertView;
    RelativeLayout changed = (RelativeLayout) rowView.findViewById(R.id.cambio);
    // The entry id is kept as an Integer tag on the row layout, so a handler can tell which change
    // the row stands for.
    changed.setTag(Integer.valueOf(menuCambios[location].getId()));
    ImageView imageView = (ImageView) rowView.findViewById(R.id.cambioImage);
    imageView.setImageResource(R.drawable.cambio);
    TextView textView = (TextView) rowView.findViewById(R.id.personaCambio);
    textView.setText(menuCambios[location].getColleague());
    TextView dateView = (TextView) rowView.findViewById(R.id.diaCambio1);
    String date = menuCambios[location].getDate1();
    // Dates are parsed with CalendarDate.dateTimeFormat and shown as weekday, day number, month
    // name and year, all separated by spaces.
    CalendarDate acalendar = new CalendarDate();
    try {
      acalendar.setTime(CalendarDate.dateTimeFormat.parse(date));
    } catch (ParseException e) {
      // an unparsable date leaves the current date
    }
    String fecha = CalendarDate.weekdayName(getContext().getResources(), acalendar.isoWeekday());
    fecha = fecha + " " + 
    	acalendar.get(CalendarDate.DAY_OF_MONTH) + " " + 
    	CalendarDate.monthName(getContext().getResources(), acalendar.get(CalendarDate.MONTH)) + " " + 
    	acalendar.get(CalendarDate.YEAR);
    dateView.setText(fecha);
    // The raw date string, not the formatted text, is kept as the tag.
    dateView.setTag(date);
    textView = (TextView) rowView.findViewById(R.id.LC_tipoDiaAnterior1);
    // Each label is reset to white, empty text on a transparent background before matching, since
    // a recycled row may still hold another entry's type. DayType colors must be strings
    // Color.parseColor accepts, as it throws IllegalArgumentException otherwise.
    textView.setTextColor(Color.parseColor("#FFFFFF"));
    textView.setText("");
    textView.setBackgroundColor(Color.TRANSPARENT);
    // The first day type with a matching dayTypeId wins. A null or unknown type leaves the label
    // blank.
    if(menuCambios[location].getDayType1Prev() != null) {
      for(int j=0; j<tiposDia.length; j++) {
        if(menuCambios[location].getDayType1Prev().equals(tiposDia[j].dayTypeId)) {
          textView.setBackgroundColor(Color.parseColor(tiposDia[j].color));
          textView.setText(tiposDia[j].showId);
          break;
        }
      }
    }
    textView = (TextView) rowView.findViewById(R.id.LC_tipoDiaCambiado1);
    textView.setTextColor(Color.parseColor("#FFFFFF"));
    textView.setText("");
    textView.setBackgroundColor(Color.TRANSPARENT);
    if(menuCambios[location].getDayType1() != null) {
      for(int j=0; j<tiposDia.length; j++) {
        if(menuCambios[location].getDayType1().equals(tiposDia[j].dayTypeId)) {
          textView.setBackgroundColor(Color.parseColor(tiposDia[j].color));
          textView.setText(tiposDia[j].showId);
          break;
        }
      }
    }
    dateView = (TextView) rowView.findViewById(R.id.diaCambio2);
    date = menuCambios[location].getDate2();
    // A fresh calendar and empty text keep the first date's values from carrying over into the
    // second date.
    acalendar = new CalendarDate();
    fecha = "";
    try {
      // A null or empty second date blanks both the separator and the date text, so the row shows
      // only the first change.
      if(date != null && !date.equals("")) {
        ((TextView)rowView.findViewById(R.id.LC_mayor2)).setText(R.string.lbl_separador);
        acalendar.setTime(CalendarDate.dateTimeFormat.parse(date));
        fecha = CalendarDate.weekdayName(getContext().getResources(), acalendar.isoWeekday());
        fecha = fecha + " " + 
        	acalendar.get(CalendarDate.DAY_OF_MONTH) + " " + 
        	CalendarDate.monthName(getContext().getResources(), acalendar.get(CalendarDate.MONTH)) + " " + 
        	acalendar.get(CalendarDate.YEAR);
      } else {
    	  ((TextView)rowView.findViewById(R.id.LC_mayor2)).setText("");
      }
    } catch (ParseException e) {
      // an unparsable date is shown empty
    }
    dateView.setText(fecha);
    dateView.setTag(date);
    textView = (TextView) rowView.findViewById(R.id.LC_tipoDiaAnterior2);
    textView.setTextColor(Color.parseColor("#FFFFFF"));
    textView.setText("");
    textView.setBackgroundColor(Color.TRANSPARENT);
    if(menuCambios[location].getDayType2Prev() != null) {
      for(int j=0; j<tiposDia.length; j++) {
        if(menuCambios[location].getDayType2Prev().equals(tiposDia[j].dayTypeId)) {
          textView.setBackgroundColor(Color.parseColor(tiposDia[j].color));
          textView.setText(tiposDia[j].showId);
          break;
        }
      }
    }
    textView = (TextView) rowView.findViewById(R.id.LC_tipoDiaCambiado2);
    textView.setTextColor(Color.parseColor("#FFFFFF"));
    textView.setText("");
    textView.setBackgroundColor(Color.TRANSPARENT);
    if(menuCambios[location].getDayType2() != null) {
      for(int j=0; j<tiposDia.length; j++) {
        if(menuCambios[location].getDayType2() != null && menuCambios[location].getDayType2().equals(tiposDia[j].dayTypeId)) {
          textView.setBackgroundColor(Color.parseColor(tiposDia[j].color));
          textView.setText(tiposDia[j].showId);
          break;
        }
      }
    }
    return rowView;
  }
}
