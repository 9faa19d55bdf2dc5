/*
 * Declares another empty final class that has no members.
 */
package app.core;

public final class UnusedHolderTwo {
}
