/*
 * Final class without members that holds nothing and cannot be subclassed.
 */
package app.core;

public final class EmptyHolderTwo {}
