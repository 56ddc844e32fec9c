/*
 * When a list is tapped in ListPickerDialog, adds the gift's name and price to that list through
 * the DAO, closes the picker and then notifies the callback if one was given.
 */
package com.torbevel.kado.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.torbevel.kado.GiftDatabaseHelper;
import com.torbevel.kado.base.Callback;
import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.base.ListItem;

final class ItemSelectClickListener implements AdapterView.OnItemClickListener {
	
	private final GiftData gift;
	final ListPickerDialog dialog;
	private final Callback callback;
	private final GiftDatabaseHelper dao;

	ItemSelectClickListener(ListPickerDialog dialog, GiftDatabaseHelper dao, GiftData gift, Callback callback) {
		this.dialog = dialog;
		this.dao = dao;
		this.gift = gift;
		this.callback = callback;
	}

	@Override
	public final void onItemClick(AdapterView l, View view, int position, long id) {
		// The position indexes the picker's adapter, whose entries are ListItem objects, and the
		// picked item's id is passed as the target of the gift insert.
		ListItem item = (ListItem)dialog.adapter.getItem(position);
		
		dao.insertGiftFields(dialog.db, item.getId(), gift.getName(), gift.getPrice());

		dialog.dismiss();
		
		if (callback != null) {
			callback.onComplete();
		}
	}

}
