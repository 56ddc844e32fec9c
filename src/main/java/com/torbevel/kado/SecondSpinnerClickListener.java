package com.torbevel.kado;

import android.view.View;

/**
 * Lets a click on another view open the relation spinner's list.
 */
final class SecondSpinnerClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondSpinnerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.relationSpinner.performClick(); // Lanzamos la acción asociada al clic
    }
}
