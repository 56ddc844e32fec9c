/*
 * Declares a final class with no fields or methods.
 */
package com.torbevel.kado;

public final class EmptyResourceHolder {
}
