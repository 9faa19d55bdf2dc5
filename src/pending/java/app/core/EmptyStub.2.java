/*
 * Final class whose body is empty; nothing is declared.
 */
package app.core;

public final class EmptyStub {
}
