/*
 * Passes a tap on a grid item to patron.showDayTypeDialog with the tapped view and its adapter
 * position, leaving all handling to Patron.
 */
package com.landerex.cuadraturnos_free;

import android.view.View;
import android.widget.AdapterView;

// -------------------------------------------------------------------
// Listener del click en los items del grilla
// -------------------------------------------------------------------
final class PatronItemClickListener implements AdapterView.OnItemClickListener {
	final Patron patron;
	
	PatronItemClickListener(Patron p) {
		this.patron = p;
	}
	
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		patron.showDayTypeDialog(v, position);
	}
}
