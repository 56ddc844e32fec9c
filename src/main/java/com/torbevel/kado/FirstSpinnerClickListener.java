/*
 * Lets a click on another view open the sex spinner's list by forwarding the click through
 * performClick.
 */
package com.torbevel.kado;

import android.view.View;

final class FirstSpinnerClickListener implements View.OnClickListener {
    final MainActivity activity;

    FirstSpinnerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sexSpinner.performClick(); // Lanzamos la acción asociada al clic
    }
}
