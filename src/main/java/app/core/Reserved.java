package app.core;

/**
 * Empty marker class.
 */
final public class Reserved {
}
