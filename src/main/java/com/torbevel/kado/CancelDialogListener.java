/*
 * Serves as a button listener for dialogs of the main activity; its click does nothing, so
 * pressing the button only closes the dialog.
 */
package com.torbevel.kado;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // No hacemos nada
    }
}
