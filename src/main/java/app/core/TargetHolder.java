/*
 * Holds one AttributeTable reference, null until setTarget stores the given table.
 */
package app.core;

public class TargetHolder {

    public org.bouncycastle.asn1.cms.AttributeTable target = null;

    public void setTarget(org.bouncycastle.asn1.cms.AttributeTable target) {
        this.target = target;
    }
}
