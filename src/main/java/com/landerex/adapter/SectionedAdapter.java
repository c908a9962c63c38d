/*
 * Flattens several adapters into one list, with a header row before each section's items. Every
 * position method walks the sections in insertion order, subtracting each section's size (its item
 * count plus one for the header) until the position falls inside one. Headers and items are
 * therefore counted the same way everywhere. Header views come from headerAdapter, whose entries
 * are added in step with the map.
 */
package com.landerex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.landerex.cuadraturnos_free.R;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Adapter que nos permite tener secciones en una lista con su correspondiente cabecera separando dichas secciones. */
public final class SectionedAdapter extends BaseAdapter {
	
	/**
	 * The insertion order of this map is the display order and must match the order of
	 * headerAdapter's entries. Section names should be unique: a repeated name replaces the
	 * earlier adapter in the map while the header list gains another entry.
	 */
	public final Map sections = new LinkedHashMap();
	
	public final ArrayAdapter headerAdapter;
	
	public SectionedAdapter(Context context) {
		this.headerAdapter = new ArrayAdapter(context, R.layout.list_header);
	}
	
	/**
	 * The byte parameter only selects this overload and its alternate header layout; its value is
	 * not read.
	 */
	public SectionedAdapter(Context context, byte confHeader) {
		this.headerAdapter = new ArrayAdapter(context,R.layout.list_conf_header);
	}
	
	public final void addSection(String section, Adapter adapter) {
		this.headerAdapter.add(section);
		this.sections.put(section, adapter);
	}
	
	public final Object getItem(int position) {
		for (final Object section : sections.keySet()) {
			final Adapter adapter = (Adapter) sections.get(section);
			int size = adapter.getCount() + 1;
			
			if (position == 0) {
				return section;
			}
			if (position < size) {
				return adapter.getItem(position - 1);
			}

			position -= size;
		}

		return null;
	}
	
	public final int getCount() {
		int total = 0;
		
		for (final Adapter adapter : (Collection<Adapter>) this.sections.values()) {
			total += adapter.getCount() + 1;
		}
		
		return total;
	}
	
	/**
	 * One view type for headers plus every type of every section, so ListView recycles header
	 * views and section rows separately.
	 */
	public final int getViewTypeCount() {
		int total = 1;
		
		for (final Adapter adapter : (Collection<Adapter>) this.sections.values()) {
			total += adapter.getViewTypeCount();
		}
		
		return total;
	}
	
	/**
	 * Type 0 is for headers, and each section's types are shifted past all earlier ones. Example:
	 * with sections of 2 and 3 items, each having one type, position 4 leaves the first section as
	 * position 1 with type 2. It then returns 2 plus the second adapter's type for item 0. Past
	 * the end it returns -1.
	 */
	public final int getItemViewType(int position) {
		int type = 1;
		
		for (final Object section : sections.keySet()) {
			final Adapter adapter = (Adapter) sections.get(section);
			int size = adapter.getCount() + 1;
			
			if (position == 0) {
				return 0;
			}
			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}
			
			position -= size;
			type += adapter.getViewTypeCount();
		}
		
		return -1;
	}
	
	/**
	 * Headers are not selectable; a position past the end yields -1 and so counts as enabled.
	 */
	public final boolean isEnabled(int position) {
		return (getItemViewType(position) != 0);
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (final Object section : sections.keySet()) {
			final Adapter adapter = (Adapter) sections.get(section);
			int size = adapter.getCount() + 1;
			
			if (position == 0) {
				// sectionnum counts the sections already passed, which is also the index of the
				// header text added for this section.
				return this.headerAdapter.getView(sectionnum, convertView, parent);
			}
			if (position < size) {
				return adapter.getView(position - 1, convertView, parent);
			}
			
			position -= size;
			sectionnum++;
		}
		
		return null;
	}
	
	public final long getItemId(int position) {
		return position;
	}
}
