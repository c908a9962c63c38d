/*
 * Fills a grid of colour swatches, one per shift id in `keys`. Each cell is painted with the
 * colour of the matching `DayType`, or grey when no shift matches; no cell can be selected.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.landerex.cuadraturnos_free.R;
import com.landerex.model.DayType;

import java.util.ArrayList;

public final class ColorGridAdapter extends ArrayAdapter {
  private ArrayList keys;
  private final DayType[] shifts;
  private LayoutInflater inflater;

  public ColorGridAdapter (Context context, DayType[] shifts, ArrayList keys) {
    super(context, R.layout.gridview_item, keys);
    this.shifts = shifts;
    this.keys = keys;
    this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
  }

@Override
public final boolean isEnabled(int position) {
    // Every swatch is display only.
    return false;
}

@Override
  public final
  View getView (int position, View convertView, ViewGroup parent) {
    View row = convertView;

    if (row == null) 
    	row = inflater.inflate(R.layout.gridview_item, parent, false);
        
			// Grey is kept when no `DayType` id equals the key.
			String color="#808080";
			{
			// The loop does not break, so if several `DayType`s share an id, the last one's colour
			// wins.
			for (int i=0;i<shifts.length;i++)
			if (((String)keys.get(position)).equals(shifts[i].dayTypeId))
			{
				color = shifts[i].color;
			}
		RelativeLayout colorCanvas = ((RelativeLayout)row.findViewById(R.id.gridItem));
		colorCanvas.setBackgroundColor(Color.parseColor(color));
    }
    
    return row;
  }
}
