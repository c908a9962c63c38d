/*
 * Shows a grid of plain text cells in which the cell equal to the localised "weeks" label is drawn
 * inverted, white on grey, as a header. Every other cell is drawn grey on white. No cell can be
 * selected.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landerex.cuadraturnos_free.R;

import java.util.List;

public final class SimpleGridAdapter extends ArrayAdapter {
  private Context context;
  private List items;
  private LayoutInflater inflater;

  public SimpleGridAdapter (Context context, List objects) {
    super(context, R.layout.gridview_simple_item, objects);
    this.items = objects;
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
  }

@Override
public final boolean isEnabled(int position) {
    // Every cell is display only.
    return false;
}

@Override
  public final
  View getView (int position, View convertView, ViewGroup parent) {
    View row = convertView;
    if (row == null)
      row = inflater.inflate(R.layout.gridview_simple_item, null);
    TextView text = (TextView) row.findViewById(R.id.text1);
    // Items must be `String`s; only an exact match with the localised weeks label gets the header
    // style.
    if (((String)items.get(position)).equals(context.getString(R.string.semanas)))
    {
    	text.setBackgroundColor(Color.parseColor("#808080"));
    	text.setTextColor(Color.parseColor("#FFFFFF"));
	    text.setText((String) items.get(position));
    }
    else
    {
    	// Colours are set in both branches, so a recycled header cell returns to the normal style.
    	text.setBackgroundColor(Color.parseColor("#FFFFFF"));
    	text.setTextColor(Color.parseColor("#808080"));
	    text.setText((String) items.get(position));
    }
    return row;
  }
}
