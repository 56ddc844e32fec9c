/*
 * Opens the gift dialog with the id of the GiftData at the tapped adapter position, not with the
 * row id from the list view.
 */
package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

import com.torbevel.kado.base.GiftData;

final class ListaDeRegalosItemClickListener implements AdapterView.OnItemClickListener {
	final ListaDeRegalosActivity activity;

	ListaDeRegalosItemClickListener(ListaDeRegalosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showGiftDialog(((GiftData) activity.adapter.getItem(position)).getId());
	}
}
