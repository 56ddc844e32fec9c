/*
 * Mirrors each interest check box into MainActivity.selectedInterests, adding the box id (its
 * interest _id) when checked and removing it when cleared.
 */
package com.torbevel.kado;

import android.view.View;
import android.widget.CheckBox;

final class InterestCheckListener implements View.OnClickListener  {
	final MainActivity activity;
	
	InterestCheckListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		// Click listeners run after the box toggles, so isChecked already holds the new state.
		if (checkBox.isChecked()) {
			activity.selectedInterests.add(checkBox.getId());
		} else {
			activity.selectedInterests.remove((Integer) checkBox.getId());	
		}
	}
}
