package app.core;

/**
 * Base of PlaceholderHolderB; declares no members.
 */
public class PlaceholderBase {
}
