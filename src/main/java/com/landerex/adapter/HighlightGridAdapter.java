/*
 * Draws a grid of day cells in which positions in the half-open range [`rangeStart`, `rangeEnd`)
 * are shown lighter and are the only ones selectable. A cell whose key matches a `DayType` id
 * takes that shift's colour and short label in either case.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.cuadraturnos_free.R;
import com.landerex.model.DayType;

import java.util.ArrayList;

public final class HighlightGridAdapter extends ArrayAdapter {
  private ArrayList keys;
  private final DayType[] shifts;
  /**
   * Half-open range; for example, a start of 3 and an end of 10 enable positions 3 to 9.
   */
  private int rangeStart, rangeEnd;
  private LayoutInflater inflater;

  public HighlightGridAdapter (Context context, DayType[] shifts, ArrayList keys, int dayStart, int dayEnd) {
    super(context, R.layout.gridview_item, keys);
    this.shifts = shifts;
    this.keys = keys;
    this.rangeStart = dayStart;
    this.rangeEnd = dayEnd;
    this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
  }

@Override
public final boolean isEnabled(int position) {
    // only positions in [rangeStart, rangeEnd) can be selected
    return position >= rangeStart && position < rangeEnd;
}

@Override
  public final
  View getView (int position, View convertView, ViewGroup parent) {
    View row = convertView;

    if (row == null) 
    	row = inflater.inflate(R.layout.gridview_item, parent, false);
        
			String color="#808080";
			if (position>=rangeStart && position<rangeEnd)
				color = "#A0A0A0";
			
		RelativeLayout colorCanvas = (RelativeLayout) row.findViewById(R.id.gridItem);
		TextView valorDia = (TextView) row.findViewById (R.id.valor);
			// A single space is the label when no shift matches.
			String ShowId = " ";
		{
			// There is no `break`, so the last `DayType` with a matching id sets both colour and
			// label, overriding the range shading.
			for (int i=0;i<shifts.length;i++)
			if (((String)keys.get(position)).equals(shifts[i].dayTypeId))
			{
				color = shifts[i].color;
				ShowId = shifts[i].showId;
			}
		colorCanvas.setBackgroundColor(Color.parseColor(color));
		valorDia.setText(ShowId);
    }
    
    return row;
  }
}
