/*
 * Abstract base that pairs a fixed name with a default value given as text, with each subclass
 * naming its own type.
 */
package app.core;

/**
 * A named value type with its default; each kind reports its own type name.
 */
public abstract class BaseType {
    public final String name;
    public final String defaultValue;

    public BaseType(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public abstract String typeName();
}
