/*
 * Drives the contextual action bar that a long click on a gift starts. Its delete item finds the
 * gift at the position stored in the mode's SelectionTag, tells the app that data changed, deletes
 * the gift and its images, and queries the list again.
 */
package com.torbevel.kado;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.torbevel.kado.base.GiftData;

final class ListaDeRegalosActionCallback implements ActionMode.Callback {
	final ListaDeRegalosActivity activity;

	ListaDeRegalosActionCallback(final ListaDeRegalosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if (item.getItemId() == R.id.action_delete_gift) {
			final int giftId = ((GiftData) activity.adapter.getItem(((SelectionTag) mode.getTag()).position)).getId();
			activity.app.notifyDataChanged();
			GiftDatabaseHelper.deleteGift(activity, activity.database, giftId);
			activity.queryGifts();
			// Finishing the mode runs onDestroyActionMode, which unselects the row and clears
			// activity.actionMode so that a later long click can start a new mode.
			mode.finish();
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		final MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.gift_actions, menu);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		((SelectionTag) mode.getTag()).view.setSelected(false);
		activity.actionMode = null;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}
}
