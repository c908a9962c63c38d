/*
 * Copies a row checkbox's new state into the ColumnDef at the position held in the button's tag.
 * It sets the work visibility flag when the adapter's isWorkList is true, and the free flag
 * otherwise.
 */
package com.landerex.adapter;

import android.widget.CompoundButton;

import com.landerex.model.ColumnDef;

final class FieldCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final FieldListAdapter adapter;

	FieldCheckListener(FieldListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// FieldListAdapter sets this tag to the row's Integer position.
		int position = Integer.valueOf(button.getTag().toString()).intValue();
		if(adapter.isWorkList) {
			if(isChecked)
				((ColumnDef)adapter.fields.get(position)).setVisibleWork(true);
			else
				((ColumnDef)adapter.fields.get(position)).setVisibleWork(false);
		} else if(isChecked)
			((ColumnDef)adapter.fields.get(position)).setVisibleFree(true);
		else
			((ColumnDef)adapter.fields.get(position)).setVisibleFree(false);
	}
}
