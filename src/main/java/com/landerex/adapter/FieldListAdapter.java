package com.landerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerex.cuadraturnos_free.R;
import com.landerex.model.ColumnDef;

import java.util.ArrayList;

/**
 * Rows of ColumnDef fields with label, type, up and down arrows and a visibility checkbox. showAll
 * selects the work visibility flag; otherwise the free flag is used.
 */
public final class FieldListAdapter extends ArrayAdapter
{
	ArrayList fields;
	boolean showAll;
	private LayoutInflater inflater;
	private Context contexto;
	/**
	 * One listener instance serves every row, so each row index travels in the view tags.
	 */
	CompoundButton.OnCheckedChangeListener checkListener = new FieldCheckListener(this);
	View.OnClickListener upListener = new MoveUpListener(this);
	View.OnClickListener downListener = new MoveDownListener(this);
	View.OnClickListener typeClickListener = new UnavailableOptionListener(this);
  
	public FieldListAdapter(Context contexto, ArrayList listado, String[] ids, boolean todos)
	{
		super(contexto, R.layout.listado_campos_calendario, ids);
		this.contexto = contexto;
		this.fields = listado;
		this.showAll = todos;
		inflater = (LayoutInflater)contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList getFields() { return fields; }

	@Override
	public View getView(int location, View convertView, ViewGroup parent)
	{
		View rowView = null;
		if(convertView == null)
			rowView = inflater.inflate(R.layout.listado_campos_calendario, parent, false);
		else
			rowView = convertView;
		LinearLayout campo = (LinearLayout)rowView.findViewById(R.id.nombreTipoCampo);
		campo.setClickable(true);
		campo.setOnClickListener(typeClickListener);
		TextView textView = (TextView)rowView.findViewById(R.id.nombreCampo);
		textView.setText(((ColumnDef)fields.get(location)).getLabel());
		TextView textView2 = (TextView)rowView.findViewById(R.id.tipoCampo);
		// getFieldType must not be null. Only TEXT, NUM, DATE and TIME get a label.
		if(((ColumnDef)fields.get(location)).getFieldType().equals("TEXT"))
			textView2.setText(contexto.getString(R.string.texto));
		else if(((ColumnDef)fields.get(location)).getFieldType().equals("NUM"))
			textView2.setText(contexto.getString(R.string.numerico));
		else if(((ColumnDef)fields.get(location)).getFieldType().equals("DATE"))
			textView2.setText(contexto.getString(R.string.fecha));
		else if(((ColumnDef)fields.get(location)).getFieldType().equals("TIME"))
			textView2.setText(contexto.getString(R.string.hora));
		ImageView imageView = (ImageView)rowView.findViewById(R.id.subirOrden);
		ImageView imageView2 = (ImageView)rowView.findViewById(R.id.bajarOrden);
		imageView.setTag(Integer.valueOf(location));
		imageView.setClickable(true);
		imageView.setOnClickListener(upListener);
		imageView2.setTag(Integer.valueOf(location));
		imageView2.setClickable(true);
		imageView2.setOnClickListener(downListener);
		// The first row hides the up arrow and the last row hides the down arrow. A single row is
		// both, so it shows neither.
		if(location == 0) {
			imageView.setVisibility(View.INVISIBLE);
			imageView2.setVisibility(location == fields.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		} else if(location == fields.size() - 1) {
			imageView.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.VISIBLE);
		}
		CheckBox checkbox = (CheckBox)rowView.findViewById(R.id.esVisible);
		// The tag is set before setChecked. On a recycled row the listener is still attached, so
		// setChecked fires it, and it must write to this row, with the value it already holds.
		checkbox.setTag(Integer.valueOf(location));
		if(showAll) {
			if(((ColumnDef)fields.get(location)).isVisibleWork())
				checkbox.setChecked(true);
			else
				checkbox.setChecked(false);
		} else if(((ColumnDef)fields.get(location)).isVisibleFree())
			checkbox.setChecked(true);
		else
			checkbox.setChecked(false);
		checkbox.setClickable(true);
		checkbox.setOnCheckedChangeListener(checkListener);
		return rowView;
	 }
}
