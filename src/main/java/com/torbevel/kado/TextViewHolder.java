/*
 * Caches a row's label view in the row's tag so it is found only once.
 */
package com.torbevel.kado;

import android.widget.TextView;

final class TextViewHolder {
	TextView label;
}
