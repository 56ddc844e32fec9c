/*
 * Holds four fixed integer constants, named firstId to fourthId.
 */
package com.torbevel.kado;

public final class IdResources {
    public static final int firstId = 2131492866;
    public static final int secondId = 2131492867;
    public static final int thirdId = 2131492865;
    public static final int fourthId = 2131492864;
}
