/*
 * Holds the settings for a cipher as one AlgorithmParameterSpec: algorithm name, key size, an
 * optional nested parameter spec, an ASN.1 algorithm identifier and an IV. Builder collects the
 * two required values first, lets the identifier and nested spec be changed, and build copies its
 * fields into a new instance. Unless replaced, the identifier is KDF3 over SHA-256, and a missing
 * IV becomes an empty array.
 */
package app.core;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.spec.AlgorithmParameterSpec;

public class CipherParams2
        implements AlgorithmParameterSpec {
    /**
     * Returns the algorithm identifier.
     *
     * @return the algorithm ID.
     */
    public AlgorithmIdentifier getIdentifier() {
        return identifier;
    }

    public final String algorithm;
    public final int keySize;
    public final AlgorithmParameterSpec paramSpec;
    public final AlgorithmIdentifier identifier;
    public byte[] iv;

    public CipherParams2(String algorithm, int keySize, AlgorithmParameterSpec paramSpec, AlgorithmIdentifier identifier, byte[] ivBytes) {
        this.algorithm = algorithm;
        this.keySize = keySize;
        this.paramSpec = paramSpec;
        this.identifier = identifier;
        this.iv = ivBytes;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public int getKeySize() {
        return keySize;
    }

    public byte[] getIv() {
        // Returns a copy, so a caller that changes the returned bytes does not change this
        // object's IV.
        return org.bouncycastle.util.Arrays.clone(iv);
    }

    public AlgorithmParameterSpec getParamSpec() {
        return paramSpec;
    }

    public static final class Builder {
        public final String algorithm;
        public final int keySize;
        public AlgorithmIdentifier identifier;
        public AlgorithmParameterSpec paramSpec;
        public byte[] iv;

        public Builder(String algorithm, int keySize) {
            this(algorithm, keySize, null);
        }

        /**
         * Any of the Builder's fields that are not set keep their defaults: paramSpec stays null
         * and identifier stays KDF3 over SHA-256.
         */
        public Builder(String algorithm, int keySize, byte[] ivBytes) {
            this.algorithm = algorithm;
            this.keySize = keySize;
            // The default identifier is id_kdf_kdf3 whose parameter is a SHA-256 identifier;
            // setIdentifier replaces it.
            this.identifier = new AlgorithmIdentifier(X9ObjectIdentifiers.id_kdf_kdf3, new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256));
            // A null IV becomes a zero-length array, so build never passes a null IV; a given IV
            // is cloned, so later changes to the caller's array have no effect.
            this.iv = (ivBytes == null) ? new byte[0] : org.bouncycastle.util.Arrays.clone(ivBytes);
        }

        public app.core.CipherParams2 build() {
            return new app.core.CipherParams2(algorithm, keySize, paramSpec, identifier, iv);
        }

        public Builder setIdentifier(AlgorithmIdentifier algorithmIdentifier) {
            this.identifier = algorithmIdentifier;
            return this;
        }

        public Builder setParamSpec(AlgorithmParameterSpec algorithmParameterSpec) {
            this.paramSpec = algorithmParameterSpec;
            return this;
        }
    }
}
