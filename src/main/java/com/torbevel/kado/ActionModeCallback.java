/*
 * Drives the contextual action bar of BuscaRegalosActivity for one selected gift row. The mode's
 * tag must be a SelectionTag holding the row's position and view. The insert item looks up that
 * row's GiftData through the list adapter and opens a ListPickerDialog for it. Ending the mode
 * unselects the view and clears activity.actionMode.
 */
package com.torbevel.kado;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.dialogs.ListPickerDialog;

final class ActionModeCallback implements ActionMode.Callback {
	final BuscaRegalosActivity activity;
	
	ActionModeCallback(BuscaRegalosActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		final boolean result;
		
		if (item.getItemId() == R.id.insertInList) {
			final GiftListAdapter adapter = (GiftListAdapter) activity.listView.getAdapter();
			final GiftData data = (GiftData) adapter.getItem(((SelectionTag) mode.getTag()).position);
			
			final ListPickerDialog alert = new ListPickerDialog(activity, data, new ToastCallback(this));
			alert.show();
			// Finishing right after the dialog opens triggers onDestroyActionMode, which releases
			// the row selection.
			mode.finish();
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.actionmodemenu, menu);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		SelectionTag selectionTag = (SelectionTag) mode.getTag();
		selectionTag.view.setSelected(false);
		activity.actionMode = null;
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}
}
