/*
 * Holds one fixed integer constant, dimenValue, for other code to read.
 */
package com.torbevel.kado;

public final class DimenResource {
    public static final int dimenValue = 2131165204;
}
