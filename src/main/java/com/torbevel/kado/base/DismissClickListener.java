/*
 * Dialog button listener that cancels its own dialog, whatever the button id; createConfirmDialog
 * attaches it to the negative button.
 */
package com.torbevel.kado.base;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
