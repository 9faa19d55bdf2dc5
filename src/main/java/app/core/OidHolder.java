/*
 * Holds one ASN.1 object identifier, set once at construction, for subclasses to expose.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class OidHolder {

    public final ASN1ObjectIdentifier identifier;

    public OidHolder(ASN1ObjectIdentifier identifier) {
        this.identifier = identifier;
    }

    public ASN1ObjectIdentifier getIdentifier() {
        return identifier;
    }

}
