/*
 * Drives the contextual action bar for a long-pressed list, offering delete, edit, open and share
 * for the list at the position in the mode's SelectionTag. Each handled item finishes the mode;
 * onDestroyActionMode then unselects the row and clears activity.actionMode. Any other item
 * returns false.
 */
package com.torbevel.kado;

import android.app.AlertDialog;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.torbevel.kado.base.ListItem;

final class ListasDeRegalosActionCallback implements ActionMode.Callback {
	final ListasDeRegalosActivity activity;

	ListasDeRegalosActionCallback(ListasDeRegalosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		final int itemId = item.getItemId();
		
		// Deletion waits for the user to confirm. The accept listener is given the mode so that it
		// can read the selected position from the tag, while the mode itself finishes at once and
		// the dialog stays open.
		if (itemId == R.id.action_delete_list) {
			final AlertDialog.Builder adb = new AlertDialog.Builder(activity);
			adb.setMessage(R.string.confirm_delete_list);
			adb.setPositiveButton(R.string.accept, new ListasDeRegalosDeleteListener(this, mode));
			adb.setNegativeButton(R.string.cancel, null);
			adb.create().show();
			mode.finish();
			return true;
		}
		else if (itemId == R.id.action_edit_list) {
			activity.showListDialog(((ListItem) activity.adapter.getItem(((SelectionTag) mode.getTag()).position)).getId());
			mode.finish();
			return true;
		}
		else if (itemId == R.id.action_open_list) {
			activity.openList(((ListItem) activity.adapter.getItem(((SelectionTag) mode.getTag()).position)).getId());
			mode.finish();
			return true;
		}
		else if (itemId == R.id.action_share_list) {
			activity.shareList(((ListItem) activity.adapter.getItem(((SelectionTag) mode.getTag()).position)).getId());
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
		inflater.inflate(R.menu.list_actions, menu);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		((SelectionTag) mode.getTag()).view.setSelected(false);
		activity.actionMode = null;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework that the menu inflated in onCreateActionMode needs
		// no update.
		return false;
	}
}
