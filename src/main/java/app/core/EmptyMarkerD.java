/*
 * Final class with an empty body; only its type is declared.
 */
package app.core;

public final class EmptyMarkerD {
}
