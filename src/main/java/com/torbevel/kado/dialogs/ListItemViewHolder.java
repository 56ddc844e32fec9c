/*
 * Caches a row's label TextView so ListItemAdapter avoids repeated lookups.
 */
package com.torbevel.kado.dialogs;

import android.widget.TextView;

final class ListItemViewHolder {
	TextView label;
}
