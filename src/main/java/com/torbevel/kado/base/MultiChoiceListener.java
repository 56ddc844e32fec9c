/*
 * Writes each toggle from the multi-choice dialog into the owning MultiChoiceView's checked array
 * and count, then refreshes its icon.
 */
package com.torbevel.kado.base;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	
	final MultiChoiceView view;
			
	MultiChoiceListener(final MultiChoiceView view) {
		this.view = view;
	}
			
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		this.view.checked[which] = isChecked;
		// The count moves by one per event, so it matches the number of true entries only while
		// every event reports a real change of state.
		view.checkedCount += (isChecked ? 1 : -1);
		view.updateIcon();
	}
}
