/*
 * Dialog button listener that cancels its own dialog, whatever the button id; showAlert attaches
 * it to the OK button.
 */
package com.torbevel.kado.base;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
