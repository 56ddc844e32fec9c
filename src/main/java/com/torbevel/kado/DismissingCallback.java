/*
 * Reports the end of a ListPickerDialog opened from an item's details icon: onComplete shows a
 * long success toast over the results activity, then dismisses the options dialog it was built
 * with.
 */
package com.torbevel.kado;

import android.app.AlertDialog;
import android.widget.Toast;

import com.torbevel.kado.base.Callback;

final class DismissingCallback implements Callback {
    final ShowDetailsClickListener owner;
    private final AlertDialog dialog;

    DismissingCallback(ShowDetailsClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete() {
        Toast.makeText(owner.owner.activity, R.string.list_picker_success, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
