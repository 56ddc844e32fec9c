/*
 * A main-menu click starts ListasDeRegalosActivity through an explicit intent that carries no
 * extras.
 */
package com.torbevel.kado;

import android.content.Intent;
import android.view.View;

final class OpenListsClickListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    OpenListsClickListener(MenuPrincipalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Lanzamos el nuevo intent
        Intent intent = new Intent(activity, ListasDeRegalosActivity.class);
        activity.startActivity(intent);
    }

}
