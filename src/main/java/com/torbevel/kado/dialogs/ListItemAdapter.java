/*
 * Fills ListPickerDialog's rows with each ListItem's name, inflating rows from the given layout
 * and reusing recycled rows through a ListItemViewHolder kept as the row's tag.
 */
package com.torbevel.kado.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbevel.kado.base.ListItem;

final class ListItemAdapter extends ArrayAdapter {
	
	Activity activity;
	private int layoutResId;
	private int textViewId;
	
	final ListPickerDialog owner;
	
	/**
	 * Starts as INVALID_POSITION, meaning nothing selected; nothing in this class changes it.
	 */
	public int selectedPosition = android.widget.AdapterView.INVALID_POSITION;
	private int textOffset = 0;

	public ListItemAdapter(ListPickerDialog owner, Activity activity, int layoutResId, int textViewId) {
		super(activity, layoutResId, textViewId);
		this.owner = owner;
		this.activity = activity;
		this.layoutResId = layoutResId;
		this.textViewId = textViewId;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ListItemViewHolder viewHolder = null;

		// A new row is inflated and its TextView looked up once; a recycled row reuses the holder
		// from its tag, so scrolling skips findViewById.
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(layoutResId, null);
			// Configura el ViewHolder
			viewHolder = new ListItemViewHolder();
			viewHolder.label = (TextView) rowView.findViewById(textViewId);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ListItemViewHolder)rowView.getTag();
		}

		// Rellena los contenidos del ViewHolder con los datos de la lista
		ListItem item = (ListItem)getItem(position);
		// Items must be ListItem instances, or the cast above throws.
		viewHolder.label.setText(item.getName());
		
		return rowView;
	}

}
