/*
 * Declares an empty final subclass of BaseConfig that adds no members.
 */
package app.core;

public final class DefaultConfig2 extends BaseConfig {}
