/*
 * Each click of the widget opens a new multi-choice dialog that lists the MultiChoiceView's item
 * names with their current states. Toggles go to the given listener; MultiChoiceView passes a
 * MultiChoiceListener that updates it.
 */
package com.torbevel.kado.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torbevel.kado.R;

final class ShowChoicesClickListener implements View.OnClickListener {
	
	final MultiChoiceView view;
	private final DialogInterface.OnMultiChoiceClickListener listener;

	ShowChoicesClickListener(final MultiChoiceView view, final DialogInterface.OnMultiChoiceClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this.view.context);
		dialogo.setTitle(R.string.selectOptions);
		// items and checked are read from the view at click time, so a selection reloaded since
		// the last click is what appears.
		dialogo.setMultiChoiceItems(this.view.items, this.view.checked, this.listener);
		dialogo.create().show();
	}
}
