/*
 * Binds GiftData items to list rows, showing each gift's name on a background that the owning
 * activity picks from the featured flag. A ListaDeRegalosViewHolder kept in the view's tag lets a
 * reused row skip findViewById.
 */
package com.torbevel.kado;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbevel.kado.base.GiftData;

final class ListaDeRegalosAdapter extends ArrayAdapter {
	final ListaDeRegalosActivity owner;
	public int selectedPosition = -1;
	private int layoutId;
	private int textViewId;
	private int lastPosition = 0;
	Activity context;
	
	public ListaDeRegalosAdapter(final ListaDeRegalosActivity owner, Activity context, int layoutId, int textViewId) {
		super(context, layoutId, textViewId);
		this.owner = owner;
		this.context = context;
		this.layoutId = layoutId;
		this.textViewId = textViewId;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListaDeRegalosViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(layoutId, null);
			viewHolder = new ListaDeRegalosViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(textViewId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListaDeRegalosViewHolder) convertView.getTag();
		}
		
		// The name and the background are set on every call, because a reused row still shows the
		// values of the item it held before.
		viewHolder.nameView.setText(((GiftData) getItem(position)).getName());
		viewHolder.nameView.setBackgroundResource(owner.getItemBackground(((GiftData) getItem(position)).isFeatured()));
		
		return convertView;
	}
}
