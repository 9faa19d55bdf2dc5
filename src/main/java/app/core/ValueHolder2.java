/*
 * Wraps one mutable object; asString and toString both return its toString and throw
 * NullPointerException when the value is null.
 */
package app.core;

public class ValueHolder2 {

    public Object value;

    public ValueHolder2(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String asString() {
        return value.toString();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
