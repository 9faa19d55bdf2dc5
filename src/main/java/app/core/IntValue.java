/*
 * Wraps an int whose bits are read as unsigned. Equality and hash use the raw bits and only
 * toString converts, so new IntValue(-1) prints 4294967295.
 */
package app.core;

/**
 * A boxed unsigned 32-bit value: the int holds the bits, compared and printed as unsigned.
 */
public final class IntValue {
    public final int data;

    public IntValue(int data) {
        this.data = data;
    }

    public static IntValue boxImpl(int value) {
        return new IntValue(value);
    }

    /**
     * Returns the value unchanged; no wrapper is created.
     */
    public static int constructorImpl(int value) {
        return value;
    }

    public int unboxImpl() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntValue && ((IntValue) other).data == data;
    }

    @Override
    public int hashCode() {
        return data;
    }

    @Override
    public String toString() {
        return Integer.toUnsignedString(data);
    }
}
