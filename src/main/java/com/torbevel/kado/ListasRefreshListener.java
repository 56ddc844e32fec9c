/*
 * Callback whose onComplete simply calls queryLists on the ListasDeRegalosActivity it was built
 * with.
 */
package com.torbevel.kado;

import com.torbevel.kado.base.Callback;

final class ListasRefreshListener implements Callback {
	final ListasDeRegalosActivity activity;
	
	ListasRefreshListener(ListasDeRegalosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onComplete() {
		activity.queryLists();
	}
}
