/*
 * Opens the gift screen for the tapped list, reading the ListItem at that adapter position. Its id
 * goes in as the int extra LISTA_ID and its name as LISTA_NOMBRE, both in one bundle.
 */
package com.torbevel.kado;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbevel.kado.base.ListItem;

final class ListasDeRegalosItemClickListener implements AdapterView.OnItemClickListener {
	final ListasDeRegalosActivity activity;
	
	ListasDeRegalosItemClickListener(ListasDeRegalosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Intent intent = new Intent(activity, ListaDeRegalosActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putInt("LISTA_ID", ((ListItem) activity.adapter.getItem(position)).getId());
		bundle.putString("LISTA_NOMBRE", ((ListItem) activity.adapter.getItem(position)).getName());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
