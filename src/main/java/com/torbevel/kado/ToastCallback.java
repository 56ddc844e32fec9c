/*
 * On completion, shows the list-picker success message as a long toast over the activity held by
 * its ActionModeCallback owner.
 */
package com.torbevel.kado;

import android.widget.Toast;

import com.torbevel.kado.base.Callback;

final class ToastCallback implements Callback {
    final ActionModeCallback owner;

    ToastCallback(ActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        Toast.makeText(owner.activity, R.string.list_picker_success,
                Toast.LENGTH_LONG).show();
    }
}
