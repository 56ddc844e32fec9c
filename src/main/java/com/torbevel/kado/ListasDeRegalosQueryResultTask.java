/*
 * Runs on the UI thread with the cursor from the list query. While the database is open it
 * replaces the adapter's items with those built by loadLists, and it closes the cursor in both
 * cases.
 */
package com.torbevel.kado;

import android.database.Cursor;

final class ListasDeRegalosQueryResultTask implements Runnable {
	final ListasDeRegalosQueryTask task;
	private final Cursor cursor;
	
	ListasDeRegalosQueryResultTask(final ListasDeRegalosQueryTask task, final Cursor cursor) {
		this.task = task;
		this.cursor = cursor;
	}
	
	@Override
	public final void run() {
		if (task.activity.database.isOpen()) {
			task.activity.adapter.clear();
			com.torbevel.kado.base.Utils.addAll(task.activity.adapter, ListasDeRegalosActivity.loadLists(cursor));
		}
		cursor.close();
	}
}
