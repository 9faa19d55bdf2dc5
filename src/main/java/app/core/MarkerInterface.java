/*
 * Declares an interface with no methods, which types can implement only to be tagged.
 */
package app.core;

public interface MarkerInterface {
}
