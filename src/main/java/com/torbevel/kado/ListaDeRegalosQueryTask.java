package com.torbevel.kado;

import android.database.Cursor;

// Runs the query in the background and hands the cursor to the UI thread
final class ListaDeRegalosQueryTask implements Runnable {
	final ListaDeRegalosActivity activity;
	private final String query;
	
	ListaDeRegalosQueryTask(final ListaDeRegalosActivity activity, final String query) {
		this.activity = activity;
		this.query = query;
	}
	
	@Override
	public final void run() {
		Cursor cursor;

		try {
			cursor = activity.database.rawQuery(query, null);
			
			// A null adapter means there is nowhere to show results, so no UI update is posted.
			if (activity.adapter != null) {
				activity.runOnUiThread(new ListaDeRegalosQueryResultTask(this, cursor));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
