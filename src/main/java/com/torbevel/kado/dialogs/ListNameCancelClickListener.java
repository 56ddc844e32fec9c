package com.torbevel.kado.dialogs;

import android.content.DialogInterface;

import com.torbevel.kado.base.Callback;

/**
 * Negative button of ListNameDialog; the stored callback is never used.
 */
final class ListNameCancelClickListener implements DialogInterface.OnClickListener {
	
	final ListNameDialog dialog;
	private final Callback callback;

	ListNameCancelClickListener(ListNameDialog dialog, Callback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Cancelar solo cierra el diálogo; el callback no se invoca
	}

}
