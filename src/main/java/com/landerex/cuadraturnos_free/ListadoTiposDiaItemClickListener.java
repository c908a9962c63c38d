package com.landerex.cuadraturnos_free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ListadoTiposDiaItemClickListener implements AdapterView.OnItemClickListener {
	
	final ListadoTiposDia listing;
	
	ListadoTiposDiaItemClickListener(ListadoTiposDia listing) {
		this.listing = listing;
	}

	/**
	 * The position indexes the static tiposDia array. Name and year are both passed because
	 * together they identify a day type. Uses request code 2.
	 */
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent detalle = new Intent(listing, DetalleTipoDia.class);
        detalle.putExtra("id", ListadoTiposDia.tiposDia[position].dayTypeId);
        detalle.putExtra("anno", ListadoTiposDia.tiposDia[position].year);
        listing.startActivityForResult(detalle, 2);
	}
	
}
