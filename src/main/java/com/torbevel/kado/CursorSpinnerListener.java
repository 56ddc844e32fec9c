package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the selected relation's column 0 as the spinner value and shows its name in the current
 * language.
 */
final class CursorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    CursorSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos,
                                     long id) {
        // Obtenemos una referencia al adapter
        CursorSpinnerAdapter adapter = (CursorSpinnerAdapter) activity.relationSpinner
                .getAdapter();
        // Devolvemos al adapter en qué posición fue seleccionado
        adapter.selectedPosition = activity.relationSpinner
                .getSelectedItemPosition();
        // Insertamos en el value del spinner el valor real, leído de la fila seleccionada
        adapter.getCursor().moveToPosition(pos);
        activity.relationSpinner.setLabel(adapter.getCursor().getString(0));

        // Insertamos en la interface de usuario lo que ha escogido
        if (activity.application.getLanguage().equals("en_en")) {
            activity.clearRelationText.setText(adapter.getCursor().getString(2));
        } else {
            activity.clearRelationText.setText(adapter.getCursor().getString(1));
        }

        // Y le indicamos el modo de highlighting
        adapter.setHighlightMode(1);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // No hacemos nada → El usuario no ha seleccionado nada
    }
}
