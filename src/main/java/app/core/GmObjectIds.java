/*
 * Declares six object identifier constants, implicitly public static final and created once when
 * the interface is initialized; they share one prefix and split into two sub-arcs of three each.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface GmObjectIds {

    ASN1ObjectIdentifier signAlgorithmOid = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.2");

    ASN1ObjectIdentifier hashAlgorithmOid = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.3");

    ASN1ObjectIdentifier cipherAlgorithmOid = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.1.4");

    ASN1ObjectIdentifier keyAlgorithmOid = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.2");

    ASN1ObjectIdentifier keyExchangeOid = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.3");

    ASN1ObjectIdentifier macAlgorithmOid = new ASN1ObjectIdentifier("1.2.392.200011.61.1.1.3.4");

}
