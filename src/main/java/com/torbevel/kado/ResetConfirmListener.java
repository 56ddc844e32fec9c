/*
 * Clears every input of MainActivity when the erase dialog is confirmed, covering texts, spinner
 * labels and adapters, age, price check box and interest selections. It then saves this empty
 * state and restores it into the views.
 */
package com.torbevel.kado;

import android.content.DialogInterface;

import com.torbevel.kado.base.MultiChoiceView;

import java.util.ArrayList;

final class ResetConfirmListener implements DialogInterface.OnClickListener  {
	final ResetButtonListener owner;
	
	ResetConfirmListener(ResetButtonListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final MainActivity activity = owner.activity;
		
		activity.clearSexText.setText("");
		activity.sexSpinner.setLabel("");
		((SpinnerArrayAdapter) activity.sexSpinner.getAdapter()).reset();
		activity.ageEditText.setText("");
		activity.clearRelationText.setText("");
		
		activity.relationSpinner.setLabel("");
		((CursorSpinnerAdapter) activity.relationSpinner.getAdapter()).reset();
		activity.clearPriceText.setText("");
		
		activity.priceSpinner.setLabel("");
		((SpinnerArrayAdapter) activity.priceSpinner.getAdapter()).reset();
		activity.otherPricesCheckBox.setChecked(false);
		
		activity.clearEventText.setText("");
		activity.eventSpinner.setLabel("");
		((CursorSpinnerAdapter) activity.eventSpinner.getAdapter()).reset();
		
		// Clearing the list does not uncheck the boxes; the restorePreferences call below sets
		// each group-3 box from the now empty list, so they all come back unchecked.
		activity.selectedInterests.clear();
		for (MultiChoiceView multi : (ArrayList<MultiChoiceView>) activity.interestGroups) {
			multi.clearSelection();
		}
		
		// Saving first overwrites the stored form, so neither this restore nor the next onResume
		// brings the old values back.
		activity.savePreferences();
		activity.restorePreferences();
	}
}
