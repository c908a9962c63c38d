package com.landerex.adapter;

import android.widget.CompoundButton;

import com.landerex.model.ColumnDef;

/**
 * Writes a checkbox state into the ColumnDef at the row index. It uses the same work or free
 * choice as getView.
 */
final class FieldCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final FieldListAdapter adapter;

	FieldCheckListener(FieldListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		// The tag must be the Integer position set in getView.
		int i = Integer.valueOf(compoundbutton.getTag().toString()).intValue();
		if(adapter.isWorkList) {
			if(flag)
				((ColumnDef)adapter.fields.get(i)).setVisibleWork(true);
			else
				((ColumnDef)adapter.fields.get(i)).setVisibleWork(false);
		} else if(flag)
			((ColumnDef)adapter.fields.get(i)).setVisibleFree(true);
		else
			((ColumnDef)adapter.fields.get(i)).setVisibleFree(false);
	}
}
