package com.landerex.cuadraturnos_free;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ListadoPatronesItemClickListener implements AdapterView.OnItemClickListener {

	final ListadoPatrones listing;
	
	ListadoPatronesItemClickListener(ListadoPatrones listing) {
		this.listing = listing;
	}
	
	/**
	 * The position indexes the static patrones array directly, so the list must keep the same
	 * order. Uses request code 1.
	 */
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent(listing, Patron.class);
        intent.putExtra("id", ListadoPatrones.patrones[position].getId());
        listing.startActivityForResult(intent, 1);
	}
	
}
