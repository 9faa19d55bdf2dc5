/*
 * Contract pairing an integer index with lookup of an instance by string.
 */
package app.core;

public interface NamedIndex {
    int getIndex();

    NamedIndex lookup(String str);
}
