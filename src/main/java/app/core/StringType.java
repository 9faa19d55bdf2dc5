/*
 * Declares a BaseType whose typeName is "string"; name and default value pass straight to
 * BaseType.
 */
package app.core;

public final class StringType extends BaseType {
  public StringType(final String name, final String defaultValue) {
    super(name, defaultValue);
  }

  @Override
  public String typeName() {
    return "string";
  }
}
