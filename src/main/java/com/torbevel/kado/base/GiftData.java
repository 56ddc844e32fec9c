/*
 * Mutable holder for one gift's id, name, price, location, description and featured flag, each
 * read and written through plain accessors. Strings start as "" and the id as 0, so a newly built
 * object has no null field until a setter passes one in. The price is kept as text, so nothing
 * here parses or rounds it.
 */
package com.torbevel.kado.base;

public final class GiftData {
	
	/**
	 * Stays 0 until setId is called; neither constructor sets it.
	 */
	private int id = 0;
	private String name = "";
	private String price = "";
	private String location = "";
	private String description = "";
	private String imagePath = "";
	private boolean featured = false;

	public GiftData() { }
	
	/**
	 * Sets only name and price; every other field keeps its default.
	 */
	public GiftData(final String name, final String price) {
		this.name = name;
		this.price = price;
	}
	
	public final int getId() {
		return this.id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void setName(final String name) {
		this.name = name;
	}
	public final void setFeatured(boolean featured) {
		this.featured = featured;
	}
	public final String getName() {
		return this.name;
	}
	public final void setPrice(final String price) {
		this.price = price;
	}
	public final String getPrice() {
		return this.price;
	}
	public final void setLocation(final String location) {
		this.location = location;
	}
	public final String getLocation() {
		return this.location;
	}
	public final void setDescription(final String description) {
		this.description = description;
	}
	public final String getDescription() {
		return this.description;
	}
	public final boolean isFeatured() {
		return this.featured;
	}
	
}
