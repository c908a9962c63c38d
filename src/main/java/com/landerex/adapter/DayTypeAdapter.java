/*
 * Renders one list row per day type. SimpleAdapter first binds the three text columns of each data
 * map into the row layout, then getView overwrites them from the DayType at the same position,
 * choosing between an icon and a coloured id label. The data list and the dayTypes array must be
 * in the same order, and dayTypes needs an entry for every position of data.
 */
package com.landerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.landerex.model.DayType;
import com.landerex.cuadraturnos_free.R;

import java.util.List;

/** Adapter para mostrar el listado de tipos de dia. */
public final class DayTypeAdapter extends SimpleAdapter {
	
	/**
	 * Indexed by the same position as the data list; it supplies the values that actually end up
	 * in each row.
	 */
	private final DayType[] dayTypes;
	private Context context;
	
	/**
	 * The keys text1, text2 and text3 of each map in data fill the id, description and year views,
	 * in that order.
	 */
	public DayTypeAdapter(Context c, DayType[] dayTypes, List data) {
		super(c, data, R.layout.two_textviews_item, new String[] { "text1", "text2", "text3" }, new int[] { R.id.id_tipo_dia, R.id.desc_tipo_dia, R.id.anno_tipo_dia });
		
		this.context = c;
		this.dayTypes = dayTypes;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// SimpleAdapter builds or recycles the row and binds the map texts first, so only the
		// icon, colour and visibility need handling here.
		View currentView = super.getView(position, convertView, parent);
		
		TextView idTipoDiaTv = (TextView) currentView.findViewById(R.id.id_tipo_dia);
		ImageView imagenTipoDiaIv = (ImageView) currentView.findViewById(R.id.imagen_tipo_dia);
		RelativeLayout imagenTipoDiaRl = (RelativeLayout) currentView.findViewById(R.id.RL_imagen_tipo_dia);
		
		// si hay que mostrar un icono en vez del id del tipo de dia
		// lo obtenemos del tipo de dia en cada posicion de la lista
		String showId = dayTypes[position].showId;
		if (showId != null) {
			// segun el id de visualizacion obtenemos el icono,
			// la visibilidad de los objetos para lo que haya que ocultar y mostrar
			// y seteamos el color de fondo del textview o el icono en el imageview
			if (showId.equals(context.getString(R.string.signoMas))) {
				// Each icon branch shows the image container and hides the id label. Rows are
				// recycled, so every branch sets both visibilities; otherwise a row reused from
				// the other case would keep stale views.
				imagenTipoDiaIv.setImageDrawable(context.getResources().getDrawable(R.drawable.mas));
				imagenTipoDiaRl.setVisibility(View.VISIBLE);
				idTipoDiaTv.setVisibility(View.GONE);
			} else if (showId.equals(context.getString(R.string.signoMenos))) {
				imagenTipoDiaIv.setImageDrawable(context.getResources().getDrawable(R.drawable.menos));
				imagenTipoDiaRl.setVisibility(View.VISIBLE);
				idTipoDiaTv.setVisibility(View.GONE);
			} else if (showId.equals(context.getString(R.string.signoCambio))) {
				imagenTipoDiaIv.setImageDrawable(context.getResources().getDrawable(R.drawable.cambio2));
				imagenTipoDiaRl.setVisibility(View.VISIBLE);
				idTipoDiaTv.setVisibility(View.GONE);
			} else if (showId.equals(context.getString(R.string.t2))) {
				imagenTipoDiaIv.setImageDrawable(context.getResources().getDrawable(R.drawable.turno2));
				imagenTipoDiaRl.setVisibility(View.VISIBLE);
				idTipoDiaTv.setVisibility(View.GONE);
			} else if (showId.equals(context.getString(R.string.flechaIzq))) {
				imagenTipoDiaIv.setImageDrawable(context.getResources().getDrawable(R.drawable.flecha_izquierda));
				imagenTipoDiaRl.setVisibility(View.VISIBLE);
				idTipoDiaTv.setVisibility(View.GONE);
			} else if (showId.equals(context.getString(R.string.flechaDer))) {
				imagenTipoDiaIv.setImageDrawable(context.getResources().getDrawable(R.drawable.flecha_derecha));
				imagenTipoDiaRl.setVisibility(View.VISIBLE);
				idTipoDiaTv.setVisibility(View.GONE);
			} else {
				// A showId matching none of the six symbol strings is drawn as text on the type's
				// colour. The color value must be one Color.parseColor accepts, such as #RRGGBB,
				// or it throws IllegalArgumentException.
				idTipoDiaTv.setBackgroundColor(Color.parseColor(dayTypes[position].color));
				idTipoDiaTv.setText(dayTypes[position].showId);
				idTipoDiaTv.setVisibility(View.VISIBLE);
				imagenTipoDiaRl.setVisibility(View.GONE);
			}
		} else {
			// With no showId the label shows empty text on the type's colour, and the icon
			// container is still hidden.
			idTipoDiaTv.setBackgroundColor(Color.parseColor(dayTypes[position].color));
			idTipoDiaTv.setText(dayTypes[position].showId);
			idTipoDiaTv.setVisibility(View.VISIBLE);
			imagenTipoDiaRl.setVisibility(View.GONE);
		}
		
		((TextView)currentView.findViewById(R.id.desc_tipo_dia)).setText(dayTypes[position].description);
		
		((TextView)currentView.findViewById(R.id.anno_tipo_dia)).setText(Integer.valueOf(dayTypes[position].year).toString());
		
		return (currentView);
	}
}
