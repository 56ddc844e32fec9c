/*
 * Fills each gift_row in the search results list from a GiftData item. Rows are recycled through a
 * ViewHolder kept in the row's tag, and the description line is hidden when the item's price is
 * the no_price text.
 */
package com.torbevel.kado;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbevel.kado.base.GiftData;

import java.util.ArrayList;

final class GiftListAdapter extends ArrayAdapter {
    final BuscaRegalosActivity activity;
    Activity context;

    GiftListAdapter(BuscaRegalosActivity activity, Activity context, ArrayList<GiftData> items) {
        super(context, R.layout.gift_row, items);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its two
        // TextViews are looked up once and stored in the tag.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.gift_row, null);
            holder = new ViewHolder();
            // Metemos nuestras etiquetas en un struct
            holder.nameView = (TextView) convertView.findViewById(R.id.giftName);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.giftDescription);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Titulo del item
        holder.nameView.setText(((GiftData) getItem(position)).getName());
        // Visibility is set in both branches because a recycled row may still carry the state from
        // the item it showed before.
        if (((GiftData) getItem(position)).getPrice()
                .equals(activity.getString(R.string.no_price))) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
