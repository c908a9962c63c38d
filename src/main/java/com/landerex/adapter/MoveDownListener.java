/*
 * Moves a field one place down in its owning adapter's `fields` list when a row's down control is
 * tapped. The tapped position is read from the view's tag, then the two fields swap their stored
 * order numbers and places in the list. The list is redrawn afterwards.
 */
package com.landerex.adapter;

import android.view.View;

import com.landerex.model.ColumnDef;

final class MoveDownListener implements View.OnClickListener {
	
    final FieldListAdapter adapter;
    
    MoveDownListener(FieldListAdapter adapt) {
	        adapter = adapt;
	    }
	    
	    @Override
	    public final void onClick(View v) {
	    	int posicion;
            // The tag must hold the row position as text; a following row is required, or
            // `get(posicion+1)` throws.
            posicion = Integer.valueOf(v.getTag().toString());
	        
	        // swap the tapped field with the one below it and renumber both
		        if (adapter.isWorkList) {
		        	// For example, a tap at position 2 gives the field at 3 order 2 and the field
		        	// at 2 order 3, then moves it into index 2. `isWorkList` decides which order
		        	// number is updated.
		        	ColumnDef lowerField = (ColumnDef) adapter.fields.get(posicion+1);
		        	lowerField.setOrderWork(posicion);
		        	((ColumnDef) adapter.fields.get(posicion)).setOrderWork(posicion+1);
		        	adapter.fields.remove(posicion+1);
		        	adapter.fields.add(posicion, lowerField);
		        }
		        else {
		        	ColumnDef lowerField = (ColumnDef) adapter.fields.get(posicion+1);
		        	lowerField.setOrderFree(posicion);
		        	((ColumnDef) adapter.fields.get(posicion)).setOrderFree(posicion+1);
		        	adapter.fields.remove(posicion+1);
		        	adapter.fields.add(posicion, lowerField);
		        }
	        adapter.notifyDataSetChanged();
	    }
}
