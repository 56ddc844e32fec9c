/*
 * Handler for the erase dialog's No button that does nothing, since the dialog closes on its own.
 */
package com.torbevel.kado;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {
	final ResetButtonListener owner;
	
	ResetCancelListener(ResetButtonListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
