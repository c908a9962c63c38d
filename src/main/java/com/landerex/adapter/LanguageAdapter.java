/*
 * Shows the language choices as radio rows, each with a flag picked by matching the item text
 * against localised language names. Only the row at `selected` is checked.
 */
package com.landerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landerex.cuadraturnos_free.R;

public final class LanguageAdapter extends ArrayAdapter {
  private final Context context;
  private final String[] languages;
  /**
   * Position of the checked row; a value outside the list's positions leaves every row unchecked.
   */
  private final int selected;
  private LayoutInflater inflater;

  public LanguageAdapter (Context context, String[] values, int selected) {
    super(context, R.layout.idioma_item, values);
    this.context = context;
    this.languages = values;
    this.selected = selected;
    this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
  }

  
@Override
  public final
  View getView (int position, View convertView, ViewGroup parent) {
    View row = convertView;
        
    if (row == null)
      row = inflater.inflate(R.layout.idioma_item, parent, false);
    TextView idioma = (TextView) row.findViewById (R.id.idiomaText);
      
    String item = languages[position];
    idioma.setText(item);
    
    ImageView imagen = (ImageView) row.findViewById (R.id.idiomaImage);
    
    // The flag is chosen by text prefix; an item matching none of the three names gets no image
    // set here.
    if (item.startsWith(context.getString(R.string.espanol)))
      imagen.setImageResource(R.drawable.bandera_espana);
    else if (item.startsWith(context.getString(R.string.ingles)))
      imagen.setImageResource(R.drawable.bandera_inglaterra2);
    else if (item.startsWith(context.getString(R.string.frances)))
      imagen.setImageResource(R.drawable.bandera_francia);
    
    RadioButton rb = (RadioButton) row.findViewById (R.id.idiomaRadioButton);
    
    // Both states are set, so a recycled row can't keep a stale check.
    if (position==selected)
      rb.setChecked(true);
    else
      rb.setChecked(false);
    
    return row;
  }
}
