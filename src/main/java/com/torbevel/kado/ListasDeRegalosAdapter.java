/*
 * Array adapter that writes each item's name into one text view of the given row layout. Items
 * must be ListItem instances, or the cast in getView fails.
 */
package com.torbevel.kado;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbevel.kado.base.ListItem;

final class ListasDeRegalosAdapter extends ArrayAdapter {

	Activity context;

	private int resourceId;
	private int textViewId;
	public int selectedPosition = -1;
	private int defaultIndex = 0;
	final ListasDeRegalosActivity listasActivity;

	public ListasDeRegalosAdapter(ListasDeRegalosActivity listasActivity,
			Activity context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
		this.listasActivity = listasActivity;
		this.context = context;
		this.resourceId = resource;
		this.textViewId = textViewResourceId;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		final TextViewHolder textViewHolder;
		View view;
		// New rows are inflated once and tagged with a TextViewHolder, so recycled rows skip the
		// findViewById lookup; any convertView must therefore come from this adapter.
		if (convertView == null) {
			view = context.getLayoutInflater().inflate(resourceId, null);
			textViewHolder = new TextViewHolder();
			textViewHolder.label = (TextView) view.findViewById(textViewId);
			view.setTag(textViewHolder);
		} else {
			view = convertView;
			textViewHolder = (TextViewHolder) view.getTag();
		}

		// Only the label is rebound on reuse, so a recycled row always shows the name at its new
		// position.
		textViewHolder.label.setText(((ListItem) this.getItem(position)).getName());

		return view;
	}
}
