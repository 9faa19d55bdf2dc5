/*
 * Holds a single static method whose body is empty, so calling it has no effect.
 */
package app.core;

public final class Empty {

  public static void doNothing() {}
}
