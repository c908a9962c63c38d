/*
 * Applies one entry of a grid cell's menu to the Patron pattern being edited, then builds a new
 * HighlightGridAdapter so the grid shows the result. The entry is matched by comparing its showId
 * with string resources. The signoMenos entry removes the cell and t2 opens dialog 4. The
 * flechaIzq and flechaDer entries insert a blank before or after the cell. Any other entry writes
 * its dayTypeId into the cell. Removals and inserts re-pad the list with blanks to whole weeks of
 * 7.
 */
package com.landerex.cuadraturnos_free;

import android.content.DialogInterface;
import android.widget.GridView;

import com.landerex.adapter.HighlightGridAdapter;
import com.landerex.model.DayType;

// -------------------------------------------------------------------
// Listener para la opción de una celda
// -------------------------------------------------------------------
final class CellOptionListener implements DialogInterface.OnClickListener {
	
	private final int insertLimit;
	private final int cellIndex;
	private final DayType[] menuItems;
	final Patron patron;
	
	CellOptionListener(Patron patron, DayType[] menuItems, int cellIndex, int insertLimit) {
		this.patron = patron;
		this.menuItems = menuItems;
		this.cellIndex = cellIndex;
		this.insertLimit = insertLimit;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		String option = menuItems[whichButton].showId;
		String value = menuItems[whichButton].dayTypeId;
		int pos = cellIndex;
		
		if (option.equals(patron.getString(R.string.signoMenos))) {
			
			patron.days.remove(pos);
			
			int diff = 0;
			// Example: 13 cells left gives 13 % 7 = 6, so one blank is added; an empty list gets a
			// full week of 7.
			if ((patron.days.size() % 7) > 0) diff = (7 - (patron.days.size()) % 7);
			else if (patron.days.size() == 0) diff = 7;
			
			for (int i = 0; i < diff; i++) patron.days.add(" ");
			
			// startIndex - (startIndex - 1) is 1, so oldSize is endIndex - 1; endIndex 10 gives 9.
			int oldSize = patron.endIndex-(patron.startIndex-(patron.startIndex-1));
			
			// Keeps endIndex (oldSize + 1) when the list still reaches oldSize and either
			// startIndex equals oldSize or cell oldSize - 1 still holds a value; otherwise the
			// range shrinks by one.
			if ((patron.days.size() >= oldSize) && ( (patron.startIndex==oldSize) || (patron.days.size() > oldSize-1 && !patron.days.get(oldSize-1).equals(" ")) ) ) {
				patron.endIndex = oldSize+1;
			} else {
				patron.endIndex = oldSize;
			}
			
		} else {
			
			if (option.equals(patron.getString(R.string.t2))) {
				patron.showDialog(4);
			} else {
				if (option.equals(patron.getString(R.string.flechaIzq))) {
					
					patron.days.add(pos, " ");
					
					if ((insertLimit >= (patron.endIndex-patron.startIndex)) && !patron.days.get(patron.endIndex-1).equals(" ")) patron.endIndex = patron.endIndex+1;
					
					// Dropping a trailing blank stops an insert into a full list from adding a
					// week: 14 cells ending in a blank become 15, then 14 again.
					if  (patron.days.get(patron.days.size()-1).equals(" ")) {
						patron.days.remove(patron.days.size()-1);
					}
					
					int diff = 0;
					if ((patron.days.size() % 7) > 0) {
						diff = (7 - (patron.days.size()) % 7);
					} else if (patron.days.size() == 0) {
						diff = 7;
					}
					
					for (int i = 0; i < diff; i++) patron.days.add(" ");
					
				} else if (option.equals(patron.getString(R.string.flechaDer))) {
					
					patron.days.add(pos+1, " ");
					
					if ((insertLimit >= (patron.endIndex-patron.startIndex)) && !patron.days.get(patron.endIndex-1).equals(" ")) patron.endIndex = patron.endIndex+1;
					
					if (patron.days.get(patron.days.size()-1).equals(" ")) {
						patron.days.remove(patron.days.size()-1);
					}
					
					int diff = 0;
					if ((patron.days.size() % 7) > 0) {
						diff = (7 - (patron.days.size()) % 7);
					} else if (patron.days.size() == 0) {
						diff = 7;
					}
					
					for (int i = 0; i < diff; i++) patron.days.add(" ");
					
				} else {
					patron.days.set(pos, value);
					// The range grows only when the written cell is its last one, endIndex - 1,
					// and insertLimit still covers the span.
					if ((insertLimit >= (patron.endIndex-patron.startIndex)) && (pos == (patron.endIndex-1)) )	patron.endIndex = patron.endIndex+1;
				}
			}
		}
		
		GridView gridview = (GridView)patron.findViewById(R.id.gridview);
		patron.adapter = new HighlightGridAdapter(
			patron.getApplicationContext(), patron.dayTypes, patron.days, patron.startIndex, patron.endIndex
		);
		
		gridview.setAdapter(patron.adapter);
		gridview.setOnItemClickListener(patron.itemClickListener);
		dialog.dismiss();
	}
	
}
