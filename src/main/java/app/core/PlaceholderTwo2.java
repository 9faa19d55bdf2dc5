/*
 * Declares another empty, final, member-less class in this package.
 */
package app.core;

public final class PlaceholderTwo2{
}
