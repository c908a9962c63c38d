/*
 * Binds each ColumnDef in the fields list to an editable row showing its label, its type name from
 * a string resource, arrows to move it up or down, and a visibility checkbox. One instance of each
 * listener serves every row. Each row's arrows and checkbox carry the row position as an Integer
 * tag, so the listener knows which field it acts on. The row count comes from the ids array passed
 * to ArrayAdapter, so it has to match the fields list.
 */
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
 * Rows of ColumnDef fields with label, type, up and down arrows and a visibility checkbox. isWorkList
 * selects the work visibility flag; otherwise the free flag is used.
 */
public final class FieldListAdapter extends ArrayAdapter
{
	/**
	 * Package-private, together with isWorkList, so FieldCheckListener can read and change the
	 * ColumnDef entries. The list passed in is held rather than copied, so changes show in the
	 * caller's list too.
	 */
	ArrayList fields;
	boolean isWorkList;
	private LayoutInflater inflater;
	private Context contexto;
	CompoundButton.OnCheckedChangeListener checkListener = new FieldCheckListener(this);
	View.OnClickListener upListener = new MoveUpListener(this);
	View.OnClickListener downListener = new MoveDownListener(this);
	View.OnClickListener typeClickListener = new UnavailableOptionListener(this);
  
	public FieldListAdapter(Context contexto, ArrayList listado, String[] ids, boolean isWorkList)
	{
		super(contexto, R.layout.listado_campos_calendario, ids);
		this.contexto = contexto;
		this.fields = listado;
		this.isWorkList = isWorkList;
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
		TextView labelView = (TextView)rowView.findViewById(R.id.nombreCampo);
		labelView.setText(((ColumnDef)fields.get(location)).getLabel());
		TextView typeView = (TextView)rowView.findViewById(R.id.tipoCampo);
		// Only the type codes TEXT, NUM, DATE and TIME set a type name; any other code sets no
		// text.
		if(((ColumnDef)fields.get(location)).getFieldType().equals("TEXT"))
			typeView.setText(contexto.getString(R.string.texto));
		else if(((ColumnDef)fields.get(location)).getFieldType().equals("NUM"))
			typeView.setText(contexto.getString(R.string.numerico));
		else if(((ColumnDef)fields.get(location)).getFieldType().equals("DATE"))
			typeView.setText(contexto.getString(R.string.fecha));
		else if(((ColumnDef)fields.get(location)).getFieldType().equals("TIME"))
			typeView.setText(contexto.getString(R.string.hora));
		ImageView upArrow = (ImageView)rowView.findViewById(R.id.subirOrden);
		ImageView downArrow = (ImageView)rowView.findViewById(R.id.bajarOrden);
		upArrow.setTag(Integer.valueOf(location));
		upArrow.setClickable(true);
		upArrow.setOnClickListener(upListener);
		downArrow.setTag(Integer.valueOf(location));
		downArrow.setClickable(true);
		downArrow.setOnClickListener(downListener);
		// The first row hides the up arrow and the last row hides the down arrow. A single row is
		// both, so it shows neither.
		if(location == 0) {
			upArrow.setVisibility(View.INVISIBLE);
			downArrow.setVisibility(location == fields.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		} else if(location == fields.size() - 1) {
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.INVISIBLE);
		} else {
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.VISIBLE);
		}
		CheckBox checkbox = (CheckBox)rowView.findViewById(R.id.esVisible);
		// The tag is set before setChecked because a recycled checkbox still has checkListener
		// attached. setChecked may fire it, and with the new tag it writes this row's own current
		// value back to this row's field.
		checkbox.setTag(Integer.valueOf(location));
		if(isWorkList) {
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
