/*
 * Runs on the UI thread with the cursor from the gift query and replaces the adapter's items with
 * the gifts loaded from it.
 */
package com.torbevel.kado;

import android.database.Cursor;

import com.torbevel.kado.base.Utils;

final class ListaDeRegalosQueryResultTask implements Runnable {
	final ListaDeRegalosQueryTask task;
	private final Cursor cursor;
	
	ListaDeRegalosQueryResultTask(final ListaDeRegalosQueryTask task, final Cursor cursor) {
		this.task = task;
		this.cursor = cursor;
	}
	
	@Override
	public final void run() {
		// The adapter is refilled only while the database is open, but the cursor is closed in
		// both cases.
		if (task.activity.database.isOpen()) {
			task.activity.adapter.clear();
			
			Utils.addAll(task.activity.adapter, ListaDeRegalosActivity.loadGifts(cursor));
		}
		cursor.close();
	}
}
