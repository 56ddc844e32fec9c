/*
 * Gives the negative button of a result item's options dialog a listener that takes no action, so
 * pressing it only closes the dialog.
 */
package com.torbevel.kado;

import android.content.DialogInterface;

final class CancelItemDialogListener implements DialogInterface.OnClickListener {
    final ResultItemClickListener owner;

    CancelItemDialogListener(ResultItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // No hacemos nada
    }
}
