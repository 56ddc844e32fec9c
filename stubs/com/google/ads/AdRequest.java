/*
 * Stand-in for the ad service's request: it only keeps the targeting values that the app sets.
 */
package com.google.ads;

import java.util.Date;

public class AdRequest {
	private f gender;
	private Date birthday;

	public AdRequest setGender(f gender) {
		this.gender = gender;
		return this;
	}

	public AdRequest setBirthday(Date birthday) {
		this.birthday = birthday;
		return this;
	}
}
