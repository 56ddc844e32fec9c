/*
 * Save button of the gift form: with a non-empty name it checks that no other Regalo row has that
 * name, builds a GiftData from the form fields and featured flag, inserts a new gift into the
 * dialog's list or updates the existing one, and then returns to that list's
 * ListaDeRegalosActivity. An empty name does nothing; a duplicate name only shows a warning and
 * stays on the form.
 */
package com.torbevel.kado.dialogs;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.torbevel.kado.GiftDatabaseHelper;
import com.torbevel.kado.ListaDeRegalosActivity;
import com.torbevel.kado.R;
import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.base.Utils;

final class SaveGiftClickListener implements View.OnClickListener {
		
		final DialogFichaRegalo dialog;
		
		SaveGiftClickListener(DialogFichaRegalo dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View view) {
			if (!dialog.nameInput.getText().toString().equals("")) {
				SQLiteDatabase db = dialog.app.getInternalDatabase();
				// The change notice is sent before the duplicate check, so it is sent even when
				// nothing gets saved.
				dialog.app.notifyDataChanged();
				String[] valores = new String[] {dialog.nameInput.getText().toString()}; 
				// Editing gift 7 appends "and _id<>7", so the gift's own unchanged name does not
				// count as a duplicate.
				Cursor cur = db.rawQuery("select * from Regalo where nombre=? " + (dialog.idRegalo == -1 ? "" : " and _id<>" + dialog.idRegalo), valores);
				if (cur.moveToFirst()) {
					Utils.showMessage(dialog.context, R.string.titleWarning, R.string.duplicateGiftMessage);
				} else {
					long result;
					GiftData gift = new GiftData();
					gift.setName(dialog.nameInput.getText().toString());
					gift.setLocation(dialog.locationInput.getText().toString());
					gift.setDescription(dialog.descriptionInput.getText().toString());
					gift.setPrice(dialog.priceInput.getText().toString());
					gift.setFeatured(dialog.featured);
					if (dialog.idRegalo == -1) {
						result = GiftDatabaseHelper.insertGift(db, dialog.idList, gift);
					} else {
						result = GiftDatabaseHelper.updateGift(db, dialog.idRegalo, gift);
					}
					// Insert fails with -1 and update with 0 changed rows; the warning is shown,
					// but the return to the list still happens.
					if ((dialog.idRegalo == -1 && result <= -1) || (dialog.idRegalo != -1 && result <= 0)) {
						Utils.showMessage(dialog.context, R.string.titleWarning, R.string.errorSaveMessage);
					}
					Intent intent = new Intent(dialog, ListaDeRegalosActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("LISTA_ID", dialog.idList);
					bundle.putString("LISTA_NOMBRE", dialog.listName);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					dialog.startActivity(intent);
				}
				cur.close();
			}
		}
	}
