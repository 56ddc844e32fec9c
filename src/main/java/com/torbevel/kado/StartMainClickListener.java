/*
 * A main-menu click starts MainActivity, which holds the search form, through an explicit intent
 * with no extras.
 */
package com.torbevel.kado;

import android.content.Intent;
import android.view.View;

final class StartMainClickListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    StartMainClickListener(MenuPrincipalActivity activity) {
        this.activity = activity;
    }

    // Al hacer click abrimos MainActivity
    @Override
    public final void onClick(View v) {
        // Lanzamos el nuevo intent
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
