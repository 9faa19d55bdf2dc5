/*
 * Empty final class declaring no members or behaviour.
 */
package app.core;

public final class Unused {}
