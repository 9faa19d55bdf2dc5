/*
 * Declares a signer for ITS data: the data goes into getOutputStream before getSignature is asked
 * for. The signer certificate, its digest and the digest algorithm are read alongside the
 * signature.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.its.ITSCertificate;

import java.io.OutputStream;

/**
 * A signer for ITS data: the data is written to the output stream and getSignature signs it,
 * bound to the signer certificate's digest (none when isUnsigned, i.e. self-signed).
 */
public interface ContentSignerBase {
    OutputStream getOutputStream();

    byte[] getSignature();

    ITSCertificate getSignerCertificate();

    byte[] getDigest();

    AlgorithmIdentifier getDigestAlgorithm();

    boolean isUnsigned();
}
