/*
 * Handles the info icon in a result's options dialog. It looks up the GiftData at the clicked
 * position in the results list adapter and opens a ListPickerDialog for it, passing a callback
 * that later closes the options dialog.
 */
package com.torbevel.kado;

import android.app.AlertDialog;
import android.view.View;

import com.torbevel.kado.base.GiftData;
import com.torbevel.kado.dialogs.ListPickerDialog;

final class ShowDetailsClickListener implements View.OnClickListener {
    final ResultItemClickListener owner;
    private final int position;
    private final AlertDialog dialog;

    ShowDetailsClickListener(ResultItemClickListener owner, int pos, AlertDialog alertDialog) {
        this.owner = owner;
        position = pos;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        GiftListAdapter adapter = (GiftListAdapter) owner.activity.listView.getAdapter();
        GiftData giftData = (GiftData) adapter.getItem(position);

        // Generamos la vista para mostrar el dialogo de la selección de la lista
        new ListPickerDialog(owner.activity, giftData, new DismissingCallback(this, dialog)).show();
    }
}
