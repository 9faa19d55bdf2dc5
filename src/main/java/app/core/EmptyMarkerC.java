/*
 * Empty final class: it has no fields, methods or constructors.
 */
package app.core;

public final class EmptyMarkerC {
}
