/*
 * Lists overtime records (`DayAllowance`) one per row. Rows whose date text parses are shown as a
 * spelled-out date with hours, diet flags and a shortened reason. Rows that don't parse are shown
 * as bold total lines. `values` only sets the row count for the base adapter, while the rows
 * themselves are read from `extraHours` by the same position, so both must have matching length
 * and order. The localised "total" label prefix decides both that a row is disabled and that its
 * diet and reason blocks are hidden.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerex.calendar.CalendarDate;
import com.landerex.cuadraturnos_free.R;
import com.landerex.model.DayAllowance;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public final class ExtraHoursAdapter extends ArrayAdapter {
  private final ArrayList extraHours;
  private Context context;
  private LayoutInflater inflater;
	
  public ExtraHoursAdapter (Context context, ArrayList objects, String[] values) {
    // The base adapter counts rows from `values`, yet `getView` reads `extraHours`; a shorter
    // `extraHours` throws `IndexOutOfBoundsException`.
    super(context, R.layout.listado_horas_extra, values);
    this.extraHours = objects;
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
  }

@Override
public final boolean isEnabled(int position) {
    // Rows whose day text starts with the localised total label can't be selected.
    return !((DayAllowance) extraHours.get(position)).getDay().startsWith(context.getString(R.string.total_horas_extra));
}

@Override
  public final View getView (int position, View convertView, ViewGroup parent) {
    View row = convertView;

    if (row == null) 
    	row = inflater.inflate(R.layout.listado_horas_extra, parent, false);
		
    ImageView image = (ImageView) row.findViewById(R.id.horasExtraImage);
    image.setImageResource(R.drawable.horas_extra);
		
    TextView fecha = (TextView) row.findViewById (R.id.LHE_fecha);
    DayAllowance allowance = (DayAllowance) extraHours.get(position);
      
     String fechaAMostrar = allowance.getDay();
     // date of this row; rows that fail to parse are total lines
	CalendarDate calendar = new CalendarDate();
    try {
	  // Parsing decides the row style: success shows a weekday, day, month name and year, for
	  // example "Monday 3 March 2025"; failure leaves the raw text.
	  calendar.setTime(CalendarDate.dateTimeFormat.parse (fechaAMostrar));
      
          String diaSemana = CalendarDate.weekdayName(this.getContext().getResources(), calendar.isoWeekday());
          String textoAMostrar = diaSemana + " " + calendar.get(Calendar.DAY_OF_MONTH) + " " + CalendarDate.monthName(this.getContext().getResources(), calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR);
          
          fecha.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

          fecha.setText(textoAMostrar);
          // The tag always holds the raw day string, whichever way the text was formatted.
          fecha.setTag(fechaAMostrar);
        } catch (ParseException pe) {
          fecha.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
          
          fecha.setText(fechaAMostrar);
          fecha.setTag(fechaAMostrar);
          
          // Unparsable rows are treated as totals and made non-clickable.
          row.setClickable(false);
      }
      
      // Ahora mostramos los datos correspondientes
      TextView dataDiurnas = (TextView) row.findViewById (R.id.LHE_data_diurnas);
          // A null hour value shows as empty text rather than "null".
          if (allowance.getHedHours() != null)
            dataDiurnas.setText(allowance.getHedHours());
          else
            dataDiurnas.setText("");
      TextView dataNocturnas = (TextView) row.findViewById (R.id.LHE_data_nocturnas);
          if (allowance.getHenfHours() != null)
            dataNocturnas.setText(allowance.getHenfHours());
          else
            dataNocturnas.setText("");
      TextView dataFestivas = (TextView) row.findViewById (R.id.LHE_data_festivas);
          if (allowance.getHefHours() != null)
            dataFestivas.setText(allowance.getHefHours());
          else
            dataFestivas.setText("");
      
        LinearLayout dieta = (LinearLayout) row.findViewById (R.id.LHE_dieta);
        LinearLayout motivo = (LinearLayout) row.findViewById (R.id.LHE_motivo);
      
        // Total rows hide the diet and reason blocks; every other row shows them.
        if (!fechaAMostrar.startsWith(this.context.getString(R.string.total_horas_extra))) {
            
            //Layout con la información de las dietas
            dieta.setVisibility(View.VISIBLE);
            
            TextView dataMediaDieta = (TextView) row.findViewById (R.id.LHE_data_mediaDieta);
            // Both diet flags are shown as the localised yes or no string.
            if (allowance.getMediaDiet())
                dataMediaDieta.setText(this.context.getResources().getString(R.string.SI));
            else
                dataMediaDieta.setText(this.context.getResources().getString(R.string.NO));
          
            TextView dataDieta = (TextView) row.findViewById (R.id.LHE_data_dieta);
            if (allowance.getDiet())
                dataDieta.setText(this.context.getResources().getString(R.string.SI));
            else
                dataDieta.setText(this.context.getResources().getString(R.string.NO));
          
          //Layout con el motivo de las horas extra
            motivo.setVisibility(View.VISIBLE);
          
            TextView dataMotivo = (TextView) row.findViewById (R.id.LHE_data_motivo);
            String motivoString = allowance.getReason();
            String motivoMuestra = motivoString;
            // Reasons over 20 characters are cut to their first 20 plus "...", so a 25-character
            // reason shows 23 characters.
            if (motivoString!=null && motivoString.length()>20)
                motivoMuestra = motivoString.substring(0, 20) + "...";
            dataMotivo.setText(motivoMuestra);
        }
        else {
            dieta.setVisibility(View.GONE);
            motivo.setVisibility(View.GONE);
        }
		
    return row;
  }
}
