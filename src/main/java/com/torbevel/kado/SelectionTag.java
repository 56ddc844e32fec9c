/*
 * Pairs a list position with its row view; an action mode carries it as its tag.
 */
package com.torbevel.kado;

import android.view.View;

final class SelectionTag {
	public int position;
	public View view;
}
