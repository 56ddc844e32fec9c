/*
 * Holds a row's name TextView so that a reused row needs no lookup.
 */
package com.torbevel.kado;

import android.widget.TextView;

final class ListaDeRegalosViewHolder {
	TextView nameView;
}
