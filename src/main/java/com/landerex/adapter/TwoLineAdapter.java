/*
 * Shows two-line items from a list of maps through SimpleAdapter, then sets line1 and line2
 * itself. Only for the item whose line1 equals the colorBordeDiaActual string does it show a
 * swatch painted with the color held under line2_b.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.landerex.cuadraturnos_free.R;

import java.util.List;
import java.util.Map;

public final class TwoLineAdapter extends SimpleAdapter {
  private Context context;
  private List items;

  public TwoLineAdapter(Context context, List items) {
    super(context, items, R.layout.two_lines_item,
      new String[] {"line1", "line2", "line2_b"},
      new int[] {R.id.line_a, R.id.line_b, R.id.line_b_2});
    this.context = context;
    this.items = items;
  }
 
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
 
    TextView text = (TextView) view.findViewById(R.id.line_a);
    // Every item needs non-null line1 and line2 values, since toString is called on them.
    text.setText(((Map) items.get(position)).get("line1").toString());
    text = (TextView) view.findViewById(R.id.line_b);
    text.setText(((Map) items.get(position)).get("line2").toString());
    
    if(((Map) items.get(position)).get("line1").toString().equals(context.getString(R.string.colorBordeDiaActual))) {
      text = (TextView) view.findViewById(R.id.line_b_2);
      // Background and text take the same color, so the swatch shows as a solid block. line2_b
      // must be a color string that Color.parseColor accepts.
      text.setBackgroundColor(Color.parseColor(((Map) items.get(position)).get("line2_b").toString()));
      text.setTextColor(Color.parseColor(((Map) items.get(position)).get("line2_b").toString()));
      text.setVisibility(View.VISIBLE);
    } else {
      text = (TextView) view.findViewById(R.id.line_b_2);
      text.setVisibility(View.GONE);
    }
    return view;
  }
}
