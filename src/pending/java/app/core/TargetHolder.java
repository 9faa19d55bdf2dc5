package app.core;

/**
 * Mutable holder. target stays null until setTarget is called.
 */
public class TargetHolder {

    public SignedAttributeTable target = null;

    public void setTarget(SignedAttributeTable target) {
        this.target = target;
    }
}
