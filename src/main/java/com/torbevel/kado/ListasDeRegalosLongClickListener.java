/*
 * Starts the list action mode on a long click unless a mode is already active, in which case the
 * click is not consumed. The pressed view and its position go into a SelectionTag, and the view
 * stays selected until onDestroyActionMode clears it.
 */
package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

final class ListasDeRegalosLongClickListener implements AdapterView.OnItemLongClickListener {
	final ListasDeRegalosActivity activity;
	
	ListasDeRegalosLongClickListener(ListasDeRegalosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.actionMode != null) {
			return false;
		} else {
			activity.actionMode = activity.startActionMode(activity.actionModeCallback);
			final SelectionTag tag = new SelectionTag();
			tag.view = view;
			tag.position = position;
			activity.actionMode.setTag(tag);
			view.setSelected(true);
			
			return true;
		}
	}
}
