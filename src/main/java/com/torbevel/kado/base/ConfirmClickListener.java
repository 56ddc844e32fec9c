package com.torbevel.kado.base;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Positive button of a confirm dialog: the message is taken as read and the dialog closes.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final Activity activity;
	
	ConfirmClickListener(final Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
