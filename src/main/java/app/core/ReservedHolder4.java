package app.core;

/**
 * Final and empty; it declares no members.
 */
public final class ReservedHolder4 {
}
