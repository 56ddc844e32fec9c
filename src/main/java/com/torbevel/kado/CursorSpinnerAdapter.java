package com.torbevel.kado;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Cursor adapter for relations or events whose rows show the name column for the current
 * language.
 */
final class CursorSpinnerAdapter extends SimpleCursorAdapter {
    public int selectedPosition = -1; // Valdrá -1 mientras no se haya seleccionado nada desde el menú
    final MainActivity activity;
    private int highlightMode = 0; // 0 → ninguna opción es destacada, 1 → destacar posición

    CursorSpinnerAdapter(MainActivity activity, Activity context, int layout, Cursor c) {
        // The mapped column is picked once, at construction; a later language change shows only
        // after a new adapter is built.
        super(context, layout, c, new String[]{activity.application.getLanguage().equals("en_en") ? "nombre_en" : "nombre"}, new int[]{R.id.nombre});
        this.activity = activity;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setHighlightMode(int i) {
        highlightMode = i;
    }

    public final void reset() {
        highlightMode = 0;
        selectedPosition = -1;
    }

    // Mostramos en el TextView el nombre según el idioma seleccionado
    @Override
    public final void bindView(View row, Context context, Cursor cursor) {
        // The super call binds the mapped column, and the text is then set again from the current
        // language, which may differ from the construction-time choice.
        super.bindView(row, context, cursor);
        TextView tv = (TextView) row.findViewById(R.id.nombre);
        if (activity.application.getLanguage().equals("en_en")) {
            tv.setText(cursor.getString(cursor.getColumnIndex("nombre_en")));
        } else {
            tv.setText(cursor.getString(cursor.getColumnIndex("nombre")));
        }
    }

    // Destacamos la opción seleccionada en el desplegable
    @Override
    public final View getDropDownView(int position, View row, ViewGroup parent) {
        View v = super.getDropDownView(position, row, parent);
        // Every row, recycled or new, first loses any highlight it carried for another position.
        TextView tv = (TextView) v.findViewById(R.id.nombre);
        tv.setBackgroundResource(0);
        // The highlight is applied only once a selection exists and setHighlightMode(1) has been
        // called.
        if (position == selectedPosition) {
            if (highlightMode == 1) {
                tv.setBackgroundResource(R.drawable.menu_item_selected);
            }
        }
        return v;
    }

}
