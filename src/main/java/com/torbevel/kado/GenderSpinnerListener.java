package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen gender as a code and shows the visible text in genderLabel.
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
        SpinnerArrayAdapter adapter = (SpinnerArrayAdapter) activity.genderSpinner
                .getAdapter();
        // Devolvemos al adaptador en qué posición fue seleccionado
        adapter.selectedPosition = activity.genderSpinner.getSelectedItemPosition();
        // Insertamos en el value del spinner el valor real
        activity.genderSpinner
                .setValue((values[activity.genderSpinner.getSelectedItemPosition()]
                        .equals(activity.getString(R.string.male)) ? "H" : "M")
                );
        // Insertamos en la interface el valor del genero para que el usuario vea que ha pulsado
        activity.genderLabel
                .setText(values[activity.genderSpinner.getSelectedItemPosition()]);

        // Y le indicamos el modo de highlighting
        adapter.setHighlightMode(1);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // No hacemos nada → El usuario no ha seleccionado nada
    }

}
