/*
 * Declares an empty final subclass of PlaceholderBase, adding no members.
 */
package app.core;

public final class PlaceholderHolderB extends PlaceholderBase {}
