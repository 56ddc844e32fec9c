package com.torbevel.kado;

import android.view.View;

/**
 * Lets a click on another view open the price spinner's list.
 */
final class ThirdSpinnerClickListener implements View.OnClickListener {
    final MainActivity activity;

    ThirdSpinnerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.priceSpinner.performClick(); // Lanzamos la acción asociada al clic
    }
}
