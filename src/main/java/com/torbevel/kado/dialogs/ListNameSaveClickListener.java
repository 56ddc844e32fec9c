/*
 * Saves ListNameDialog: an empty name is ignored, a name used by another Lista row shows a warning
 * and dismisses, otherwise it inserts a new list (listId -1) or renames the existing one and calls
 * the callback only when the write succeeded.
 */
package com.torbevel.kado.dialogs;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevel.kado.R;
import com.torbevel.kado.base.Callback;
import com.torbevel.kado.base.Utils;

final class ListNameSaveClickListener implements DialogInterface.OnClickListener {
	
	final ListNameDialog dialog;
	private final Callback callback;
	
	ListNameSaveClickListener(ListNameDialog dialog, Callback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (!dialog.nameInput.getText().toString().equals("")) {
			ContentValues values =  new ContentValues();
			SQLiteDatabase db = dialog.app.getInternalDatabase();
			
			String[] valores = new String[] {dialog.nameInput.getText().toString()}; 
			// When renaming, the list's own row is excluded, so keeping the same name is not a
			// duplicate; for listId 5 the query gains "and _id<>5".
			Cursor cur = db.rawQuery("select * from Lista where nombre=? " + (dialog.listId == -1 ? "" : " and _id<>" + dialog.listId), valores);
			if (cur.moveToFirst()) {
				Utils.showMessage(dialog.context, R.string.titleWarning, R.string.duplicateNameMessage);
				dialogInterface.dismiss();
			} else {
				values.put("nombre", dialog.nameInput.getText().toString());
				long result;
				if (dialog.listId == -1) {
					result = dialog.app.getInternalDatabase().insert("Lista", null, values);
				} else {
					result = dialog.app.getInternalDatabase().update("Lista", values, "_id=" + dialog.listId, null);
				}
				// insert gives the new row id or -1 on failure, while update gives the number of
				// changed rows, so 0 means no row with that id was renamed.
				if ((dialog.listId == -1 && result <= -1) || (dialog.listId != -1 && result <= 0)) {
					Utils.showMessage(dialog.context, R.string.titleWarning, R.string.errorInsertMessage);
					dialogInterface.dismiss();
				} else {
					if (callback != null) {
						callback.onComplete();
					}
				}
			}
			cur.close();
		}
	}

}
