/*
 * Stand-in for the ad service's gender enum, under the name the app uses.
 */
package com.google.ads;

public enum f {
	MALE, FEMALE, UNKNOWN
}
