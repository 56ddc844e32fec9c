/*
 * A Spinner that also stores a text label and reports selections made in code to one extra
 * listener. Each setSelection(int) call first selects normally. It then calls that listener with
 * null parent and view, the index as position and 0 as id, so the listener must cope with those
 * nulls.
 */
package com.torbevel.kado.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MySpinner extends Spinner {
	
	private String label = "";
	private OnItemSelectedListener itemSelectedListener;
	
	public MySpinner(Context context) {
		super(context);
	}
	
	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setItemSelectedListener(final OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}
	
	@Override
	public void setSelection(int index) {
		super.setSelection(index);
		
		if (itemSelectedListener != null) {
			// The listener is called on every setSelection, even when the index equals the current
			// selection.
			itemSelectedListener.onItemSelected(null, null, index, 0L);
		}
	}

}
