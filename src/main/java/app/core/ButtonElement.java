/*
 * Element subtype whose type string is always "button".
 */
package app.core;

public final class ButtonElement extends BaseElement {
    public ButtonElement(String str) {
        super(str);
    }

    @Override
    public String getType() {
        return "button";
    }
}
