/*
 * Declares a signer exposing its ASN.1 algorithm identifier, an output stream and signature bytes.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.OutputStream;

public interface SignatureSigner {

    ASN1ObjectIdentifier getAlgorithmId();

    OutputStream getOutputStream();

    byte[] getSignature();
}
