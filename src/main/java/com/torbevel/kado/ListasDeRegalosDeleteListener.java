package com.torbevel.kado;

import android.content.DialogInterface;

import com.actionbarsherlock.view.ActionMode;
import com.torbevel.kado.base.ListItem;

final class ListasDeRegalosDeleteListener implements DialogInterface.OnClickListener {
	final ListasDeRegalosActionCallback parent;
	private final ActionMode mode;

	ListasDeRegalosDeleteListener(ListasDeRegalosActionCallback parent, ActionMode mode) {
		this.parent = parent;
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Deletes by list name, which is UNIQUE in Lista. Gifts in the list are removed by the
		// ON DELETE CASCADE on Regalo.lista.
		final String[] values = { ((ListItem) parent.activity.adapter.getItem(((SelectionTag) mode.getTag()).position)).getName() };
		parent.activity.database.delete("Lista", "nombre=?", values);
		parent.activity.queryLists();
	}
}
