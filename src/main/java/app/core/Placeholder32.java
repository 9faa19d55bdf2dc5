/*
 * Empty final class: nothing to call except its implicit public constructor.
 */
package app.core;

public final class Placeholder32 {
}
