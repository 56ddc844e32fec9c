/*
 * Declares a single hook that takes no arguments and returns nothing; ListPickerDialog receives
 * one and passes it on to its click listeners.
 */
package com.torbevel.kado.base;

public interface Callback {
	public void onComplete();
}
