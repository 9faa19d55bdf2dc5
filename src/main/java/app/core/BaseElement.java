/*
 * Abstract base for elements that carry one immutable text and leave the type name to each
 * subclass.
 */
package app.core;

/**
 * An element that holds its text; each kind reports its own type name.
 */
public abstract class BaseElement {
    public final String text;

    public BaseElement(String text) {
        this.text = text;
    }

    public abstract String getType();
}
