package com.torbevel.kado;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press starts the action mode for the pressed item and keeps the item as the mode's tag.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BuscaRegalosActivity activity;

    ItemLongClickListener(BuscaRegalosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        boolean ret = true;

        // Si ya hay un modo de acción activo nos salimos
        if (activity.actionMode != null) {
            ret = false;
        } else {
            // Iniciamos el modo de acción y lo guardamos en la actividad
            activity.actionMode = activity.startActionMode(activity.actionModeCallback);
            // Hacemos un Tag, para guardar la selecciones
            SelectionTag tag = new SelectionTag();
            tag.view = view;
            tag.position = position;
            // Guardamos el tag en el modo de acción
            activity.actionMode.setTag(tag);
            // Ponemos la vista como seleccionada
            view.setSelected(true);
        }

        return ret;
    }
}
