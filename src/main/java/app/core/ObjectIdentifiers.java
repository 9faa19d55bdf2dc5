/*
 * Shared ASN.1 object identifiers, each derived from one of two base arcs by appending sub-arcs.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {

    ASN1ObjectIdentifier baseOid = new ASN1ObjectIdentifier("1.0.10118");
    ASN1ObjectIdentifier oidThree = baseOid.branch("3.0");
    /**
     * branch appends to the parent, so oid49 is 1.0.10118.3.0.49.
     */
    ASN1ObjectIdentifier oid49 = oidThree.branch("49");
    ASN1ObjectIdentifier oid50 = oidThree.branch("50");
    ASN1ObjectIdentifier oid55 = oidThree.branch("55");

    ASN1ObjectIdentifier altBaseOid = new ASN1ObjectIdentifier("1.0.18033.2");
    ASN1ObjectIdentifier altOid12 = altBaseOid.branch("1.2");
    ASN1ObjectIdentifier altOid24 = altBaseOid.branch("2.4");
}
