package com.torbevel.kado;

import android.content.DialogInterface;

/**
 * Positive button handler for the missing-data warning; a click only closes the dialog.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SearchButtonListener owner;

    DismissDialogListener(SearchButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No hacemos nada → sólo se cierra el diálogo
    }
}
