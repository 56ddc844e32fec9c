/*
 * Finds or creates the list named in ListPickerDialog's text field and adds the gift's name and
 * price to it, then closes the picker and calls the callback. An empty name does nothing; failures
 * show an error but still close the picker and call back.
 */
package com.torbevel.kado.dialogs;

import android.view.View;

import com.torbevel.kado.GiftDatabaseHelper;
import com.torbevel.kado.R;
import com.torbevel.kado.base.Callback;
import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.base.Utils;

final class SaveNameClickListener implements View.OnClickListener {
	
	private final GiftData gift;
	final ListPickerDialog dialog;
	private final Callback callback;
	private final GiftDatabaseHelper dao;

	SaveNameClickListener(ListPickerDialog dialog, GiftDatabaseHelper dao, GiftData gift, Callback callback) {
		this.dialog = dialog;
		this.dao = dao;
		this.gift = gift;
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		if (!dialog.nameInput.getText().toString().equals("")) {
			// A -1 result counts as failure and skips the gift insert.
			long idLista = dao.findOrInsertLista(dialog.db, dialog.nameInput.getText().toString());
			if (idLista != -1) {
				long res = dao.insertGiftFields(dialog.db, idLista, gift.getName(), gift.getPrice());
				
				if (res == -1) {
					Utils.showMessage(dialog.activity, R.string.titleError, R.string.errorSaveMessage);
				}
			} else {
				Utils.showMessage(dialog.activity, R.string.titleError, R.string.errorInsertMessage);
			}
			
			dialog.dismiss();
			
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

}
