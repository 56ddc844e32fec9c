/*
 * Starts the gift action mode and records the pressed view and its position in a SelectionTag,
 * which the callback reads later.
 */
package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

final class ListaDeRegalosLongClickListener implements AdapterView.OnItemLongClickListener {
	final ListaDeRegalosActivity activity;

	ListaDeRegalosLongClickListener(ListaDeRegalosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Only one mode can run at a time, so while one is active the long click is not consumed.
		if (activity.actionMode != null) {
			return false;
		}
		
		activity.actionMode = activity.startActionMode(activity.actionModeCallback);
		final SelectionTag tag = new SelectionTag();
		tag.view = view;
		tag.position = position;
		activity.actionMode.setTag(tag);
		view.setSelected(true);
		
		return true;
	}
}
