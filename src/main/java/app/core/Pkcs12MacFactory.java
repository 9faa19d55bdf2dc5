/*
 * Builds a BouncyCastle MacCalculator for PKCS#12 integrity. A key is derived once from the
 * password, salt and iteration count, and an HMAC over the given digest is keyed with it. The
 * returned calculator streams data into that HMAC and hands out the tag. Its algorithm identifier
 * pairs the digest OID with the same PBE parameters, so a verifier can repeat the derivation.
 */
package app.core;

import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.io.MacOutputStream;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.operator.GenericKey;
import org.bouncycastle.operator.MacCalculator;

/**
 * PKCS#12 password MACs: an HMAC keyed by the PKCS#12 key derivation of the password, salt and
 * iteration count.
 */
public final class Pkcs12MacFactory {
    public static MacCalculator createSigner(final ASN1ObjectIdentifier digestAlgorithm, ExtendedDigest digest,
            final PKCS12PBEParams pbeParams, final char[] password) {
        PKCS12ParametersGenerator generator = new PKCS12ParametersGenerator(digest);
        // The password becomes PKCS#12's big-endian UTF-16 bytes with a two-byte zero terminator,
        // and the IV of the parameters serves as the salt.
        generator.init(PBEParametersGenerator.PKCS12PasswordToBytes(password), pbeParams.getIV(), pbeParams.getIterations().intValue());
        // The key is as long as one digest output, counted in bits: a 20-byte SHA-1 output gives
        // 160.
        KeyParameter key = (KeyParameter) generator.generateDerivedMacParameters(digest.getDigestSize() * 8);
        final HMac hMac = new HMac(digest);
        hMac.init(key);
        // Every stream from getOutputStream feeds the same hMac, so all bytes written before
        // getMac count toward one tag; doFinal then resets the HMAC for the next run.
        return new MacCalculator() {
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return new AlgorithmIdentifier(digestAlgorithm, pbeParams);
            }

            public OutputStream getOutputStream() {
                return new MacOutputStream(hMac);
            }

            public byte[] getMac() {
                byte[] mac = new byte[hMac.getMacSize()];
                hMac.doFinal(mac, 0);
                return mac;
            }

            public GenericKey getKey() {
                // The GenericKey carries the encoded password, not the derived HMAC key.
                return new GenericKey(getAlgorithmIdentifier(), PBEParametersGenerator.PKCS12PasswordToBytes(password));
            }
        };
    }
}
