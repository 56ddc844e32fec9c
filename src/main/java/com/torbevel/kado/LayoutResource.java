/*
 * Holds one fixed integer constant named layoutValue.
 */
package com.torbevel.kado;

public final class LayoutResource {
    public static final int layoutValue = 2130968576;
}
