/*
 * Array adapter for the form's fixed-list spinners that highlights the chosen row in the
 * drop-down. Selection listeners write selectedPosition and set highlightMode to 1; reset clears
 * both, so no row is highlighted until a new choice is made.
 */
package com.torbevel.kado;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class SpinnerArrayAdapter extends ArrayAdapter {
    public int selectedPosition = -1;
    final MainActivity activity;
    private int highlightMode = 0; // 0 → ninguna opción es destacada, 1 → destacar posición

    public SpinnerArrayAdapter(MainActivity activity, Context context, int layout, int textViewId, String[] items) {
        super(context, layout, textViewId, items);
        this.activity = activity;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setHighlightMode(int i) {
        this.highlightMode = i;
    }

    public final void reset() {
        this.highlightMode = 0;
        this.selectedPosition = -1;
    }

    @Override
    public final View getDropDownView(int pos, View convertView, ViewGroup parent) {
        // The row layout must contain a TextView with id nombre, or the lookup below finds nothing
        // to style.
        View v = super.getDropDownView(pos, convertView, parent);
        // Every row, recycled or new, first loses any highlight it carried for another position.
        TextView tv = (TextView) v.findViewById(R.id.nombre);
        tv.setBackgroundResource(0);
        // A row is highlighted only when it is the selected one and the mode is 1; after reset, -1
        // matches no row.
        if (pos == selectedPosition) {
            if (highlightMode == 1) {
                tv.setBackgroundResource(R.drawable.menu_item_selected);
            }
        }
        return v;
    }
}
