package com.torbevel.kado;

import android.view.View;

/**
 * Lets a click on another view open the event spinner's list.
 */
final class FourthSpinnerClickListener implements View.OnClickListener {
    final MainActivity activity;

    FourthSpinnerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.eventSpinner.performClick(); // Lanzamos la acción asociada al clic
    }
}
