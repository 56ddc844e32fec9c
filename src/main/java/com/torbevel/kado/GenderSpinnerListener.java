package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen gender as a code and shows the visible text in clearSexText.
 */
final class GenderSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    private final String[] values;

    GenderSpinnerListener(MainActivity activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Obtenemos la referencia al adaptador
        SpinnerArrayAdapter adapter = (SpinnerArrayAdapter) activity.sexSpinner
                .getAdapter();
        // Devolvemos al adaptador en qué posición fue seleccionado
        adapter.selectedPosition = activity.sexSpinner.getSelectedItemPosition();
        // Insertamos en el value del spinner el valor real
        activity.sexSpinner
                .setLabel((values[activity.sexSpinner.getSelectedItemPosition()]
                        .equals(activity.getString(R.string.male)) ? "H" : "M")
                );
        // Insertamos en la interface el valor del genero para que el usuario vea que ha pulsado
        activity.clearSexText
                .setText(values[activity.sexSpinner.getSelectedItemPosition()]);

        // Y le indicamos el modo de highlighting
        adapter.setHighlightMode(1);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // No hacemos nada → El usuario no ha seleccionado nada
    }

}
