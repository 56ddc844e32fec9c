package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns the chosen price text into price levels "1" to "4" for the query and shows the text in
 * clearPriceText.
 */
final class AgeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;
    private final String[] values;

    AgeSpinnerListener(MainActivity activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Obtenemos la referencia al adaptador
        SpinnerArrayAdapter adapter = (SpinnerArrayAdapter) activity.priceSpinner
                .getAdapter();
        // Devolvemos al adaptador en qué posición fue seleccionado
        adapter.selectedPosition = activity.priceSpinner.getSelectedItemPosition();
        // Insertamos en el value del spinner el valor real
        if (values[pos].equals(activity.getString(R.string.boy))) {
            activity.priceSpinner.setLabel("1"); // Barato
        } else if (values[pos].equals(activity.getString(R.string.adult))) {
            activity.priceSpinner.setLabel("2"); // Moderado
        } else if (values[pos].equals(activity.getString(R.string.teenager))) {
            activity.priceSpinner.setLabel("3"); // Caro
        } else if (values[pos].equals(activity.getString(R.string.old))) {
            activity.priceSpinner.setLabel("4"); // Muy caro
        }
        // Insertamos en la interface el valor del precio para que el usuario vea que ha pulsado
        activity.clearPriceText.setText(values[activity.priceSpinner
                .getSelectedItemPosition()]);
        // Y le indicamos el modo de highlighting
        adapter.setHighlightMode(1);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // No hacemos nada → El usuario no ha seleccionado nada
    }
}
