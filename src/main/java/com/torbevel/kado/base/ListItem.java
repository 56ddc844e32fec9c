/*
 * Immutable pair of a numeric id and a display name, one per row in ListPickerDialog's list.
 */
package com.torbevel.kado.base;

public final class ListItem {

	private int id;
	private String name;
	
	public ListItem(final int id, final String name) {
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}
	
}
