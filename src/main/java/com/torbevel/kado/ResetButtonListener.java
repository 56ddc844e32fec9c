/*
 * Click handler for MainActivity's help image that shows a yes/no erase dialog with its own icon.
 * Yes goes to ResetConfirmListener and no to ResetCancelListener; both get this listener so they
 * can reach the activity.
 */
package com.torbevel.kado;

import android.app.AlertDialog;
import android.view.View;

final class ResetButtonListener implements View.OnClickListener {
	final MainActivity activity;
	
	ResetButtonListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		
		alertDialogBuilder.setTitle(R.string.question_erase_title)
		.setMessage(R.string.question_erase)
		.setPositiveButton(R.string.yes,new ResetConfirmListener(this))
		.setNegativeButton(R.string.no, new ResetCancelListener(this));
		
		alertDialogBuilder.setIcon(R.drawable.faq3);
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
