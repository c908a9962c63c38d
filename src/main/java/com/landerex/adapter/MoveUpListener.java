/*
 * Moves a field one place up in its owning adapter's `fields` list when a row's up control is
 * tapped. The position comes from the view's tag, then the field swaps its stored order number and
 * list place with the one above it. The list is redrawn afterwards.
 */
package com.landerex.adapter;

import android.view.View;

import com.landerex.model.ColumnDef;

final class MoveUpListener implements View.OnClickListener {
	
    final FieldListAdapter adapter;
    
    MoveUpListener(FieldListAdapter adapt) {
	        adapter = adapt;
	    }
	    
	    @Override
	    public final void onClick(View v) {
	    	int posicion;
            // The tag must hold the row position as text, and the position must be at least 1, or
            // `get(posicion-1)` throws.
            posicion = Integer.valueOf(v.getTag().toString());
	        
	        // swap the tapped field with the one above it and renumber both
		        if (adapter.isWorkList) {
		        	// For example, a tap at position 2 gives the tapped field order 1 and the
		        	// field above order 2, then reinserts the tapped field at index 1.
		        	ColumnDef tappedField = (ColumnDef) adapter.fields.get(posicion);
		        	tappedField.setOrderWork(posicion-1);
		        	((ColumnDef) adapter.fields.get(posicion-1)).setOrderWork(posicion);
		        	adapter.fields.remove(posicion);
		        	adapter.fields.add(posicion-1, tappedField);
		        }
		        else {
		        	ColumnDef tappedField = (ColumnDef) adapter.fields.get(posicion);
		        	tappedField.setOrderFree(posicion-1);
		        	((ColumnDef) adapter.fields.get(posicion-1)).setOrderFree(posicion);
		        	adapter.fields.remove(posicion);
		        	adapter.fields.add(posicion-1, tappedField);
		        }
	        adapter.notifyDataSetChanged();
	    }
}
