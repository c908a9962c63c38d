/*
 * Fills one row per ShiftType counter with its id label, description, year, days and hours spent,
 * and days and hours available. A row whose showId equals the total string resource is drawn as a
 * bold italic, centred summary with no year and no available values. Its hours cell is hidden when
 * the counter is not worked. Spent values turn red when a limit is set and exceeded.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landerex.cuadraturnos_free.R;
import com.landerex.model.ShiftType;

public final class CounterAdapter extends ArrayAdapter {
  private final ShiftType[] counters;
  private LayoutInflater inflater;
  private Context contexto;
  
  public CounterAdapter(Context contexto, ShiftType[] shiftTypes, String[] ids) {
    super(contexto, R.layout.contador, ids);
	this.contexto = contexto;
	this.counters = shiftTypes;
	inflater = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int location, View convertView, ViewGroup parent) {
    View rowView = null;
    if(convertView == null)
      rowView = inflater.inflate(R.layout.contador, parent, false);
    else
      rowView = convertView;
    TextView idView = (TextView) rowView.findViewById(R.id.C_idTipoDia);
    TextView descriptionView = (TextView) rowView.findViewById(R.id.C_descTipoDia); 
    TextView yearView = (TextView) rowView.findViewById(R.id.C_annoTipoDia);
    TextView daysView = (TextView) rowView.findViewById(R.id.C_diasGastados);
    TextView spentHoursView = (TextView) rowView.findViewById(R.id.C_horasGastadas);
    // Typeface, gravity and hours visibility are reset first because a recycled row may have been
    // drawn as the total row.
    descriptionView.setTypeface(null, Typeface.NORMAL);
    descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    daysView.setTypeface(null, Typeface.NORMAL);
    spentHoursView.setTypeface(null, Typeface.NORMAL);
    spentHoursView.setVisibility(View.VISIBLE);
    // The total row is told apart only by showId matching the total string resource, not by any
    // flag.
    if(counters[location].showId != null && 
    	counters[location].showId.equals(contexto.getString(R.string.total))) {
      idView.setBackgroundColor(Color.parseColor("#FFFFFF"));
      descriptionView.setTypeface(null, Typeface.BOLD_ITALIC);
      descriptionView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
      yearView.setText("/t");
      yearView.setVisibility(View.GONE);
      ((TextView) rowView.findViewById(R.id.C_diasDisponibles)).setText("");
      ((TextView) rowView.findViewById(R.id.C_horasDisponibles)).setText("");
      daysView.setTypeface(null, Typeface.BOLD_ITALIC);
      spentHoursView.setTypeface(null, Typeface.BOLD_ITALIC);
      if(!counters[location].worked)
    	spentHoursView.setVisibility(View.GONE);
    }
    descriptionView.setText(counters[location].description);
    // An available value of -1 means no limit, so nothing turns red. With available 10, spent 12
    // turns days and hours red, while spent 10 stays grey.
    if(counters[location].available != -1 && counters[location].spent > counters[location].available) {
      daysView.setTextColor(Color.RED);
      spentHoursView.setTextColor(Color.RED);
    } else {
      daysView.setTextColor(Color.parseColor("#808080"));
      spentHoursView.setTextColor(Color.parseColor("#808080"));
    }
    daysView.setText(Integer.toString(counters[location].spent));
    // Null or empty spent hours show the double dash string instead.
    if(counters[location].spentHours != null && !counters[location].spentHours.equals("")) 
      spentHoursView.setText(counters[location].spentHours);
    else
      spentHoursView.setText(contexto.getString(R.string.doble_guion));
    // Rows without showId and the total row stop here, so the id cell, year and available cells
    // are not set for them (the total row cleared its available cells above).
    if(counters[location].showId == null || 
    	counters[location].showId.equals(contexto.getString(R.string.total)))
      return rowView;
    idView.setText(counters[location].showId);
    idView.setBackgroundColor(Color.parseColor(counters[location].color));
    // The year cell is shown only for a non-empty year and hidden otherwise, so a recycled row
    // does not keep another counter's year.
    if(counters[location].year != null && !counters[location].year.equals("")) {
      yearView.setVisibility(View.VISIBLE);
      yearView.setText(counters[location].year);
    } else {
      yearView.setText("/t");
      yearView.setVisibility(View.GONE);
    }
    TextView availableDaysView = (TextView) rowView.findViewById(R.id.C_diasDisponibles);  
    TextView availableHoursView = (TextView) rowView.findViewById(R.id.C_horasDisponibles);
    // With no limit (-1), the available days show a single dash and the hours a double dash. With
    // a limit, empty available hours also fall back to the double dash.
    if(counters[location].available != -1) {
      availableDaysView.setText(Integer.toString(counters[location].available));
      if(counters[location].availableHours != null && !counters[location].availableHours.equals("")) 
        availableHoursView.setText(counters[location].availableHours);
      else
        availableHoursView.setText(contexto.getString(R.string.doble_guion));
    } else {
      availableDaysView.setText(contexto.getString(R.string.guion));
      availableHoursView.setText(contexto.getString(R.string.doble_guion));
    }
    return rowView;
  }

}
