/*
 * Builds CRMF output encryptors from an algorithm OID, a key size that defaults to -1, and an
 * optional SecureRandom. Call withRandom before build, because build reads the random field at
 * call time. Each Encryptor resolves the random source and generates a fresh key through the
 * shared CrmfFactory. The factory then derives the full AlgorithmIdentifier from that OID, key and
 * random, and the cipher is created from the key and identifier. The identifier, the wrapped
 * output stream and the GenericKey all come from state fixed in the constructor.
 */
package app.core;

import org.bouncycastle.oer.its.ieee1609dot2.basetypes.HashedId3;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.operator.OutputEncryptor;

import java.io.OutputStream;
import java.security.SecureRandom;

import org.bouncycastle.cert.crmf.CRMFException;

public class CertRequestBuilder
{
    public CrmfFactory factory = new CrmfFactory();
    public final ASN1ObjectIdentifier identifier;
    public final int keySize;
    public SecureRandom random;

    public CertRequestBuilder(ASN1ObjectIdentifier identifier)
    {
        this(identifier, -1);
    }

    public CertRequestBuilder(ASN1ObjectIdentifier identifier, int keySize)
    {
        this.identifier = identifier;
        this.keySize = keySize;
    }

    public static CrmfFactory getFactory(CertRequestBuilder builder)
    {
        return builder.factory;
    }

    public OutputEncryptor build()
        throws CRMFException
    {
        // Each call makes a new Encryptor, so each gets its own freshly generated key.
        return new Encryptor(identifier, keySize, random);
    }

    public CertRequestBuilder withRandom(SecureRandom random)
    {
        this.random = random;
        return this;
    }

    public class Encryptor
        implements OutputEncryptor
    {
        public KeyParameter key;
        public AlgorithmIdentifier algorithm;
        public Object encryptor;

        public Encryptor(ASN1ObjectIdentifier algorithm, int keySizeInBits, SecureRandom random)
            throws CRMFException
        {
            // CryptoServicesRegistrar returns its default SecureRandom when the given one is null,
            // so build works without withRandom.
            random = CryptoServicesRegistrar.getSecureRandom(random);

            org.bouncycastle.crypto.CipherKeyGenerator keyGen = getFactory(CertRequestBuilder.this).generateKeyPair(algorithm, random);

            this.key = new KeyParameter(keyGen.generateKey());
            // Here algorithm is the constructor's OID parameter, which shadows the field; the
            // field receives the full identifier built from that OID and the new key.
            this.algorithm = getFactory(CertRequestBuilder.this).createAlgorithmIdentifier(algorithm, key, random);
            // Must follow the line above, since the cipher is set up from the derived identifier
            // held in this.algorithm.
            this.encryptor = CrmfFactory.createEncryptor(true, key, this.algorithm);
        }

        @Override
        public AlgorithmIdentifier getAlgorithmIdentifier()
        {
            return algorithm;
        }

        @Override
        public OutputStream getOutputStream(OutputStream out)
        {
            return org.bouncycastle.crypto.util.CipherFactory.createOutputStream(out, encryptor);
        }

        @Override
        public org.bouncycastle.operator.GenericKey getKey()
        {
            // Exposes the raw generated key bytes together with the identifier.
            return new org.bouncycastle.operator.GenericKey(algorithm, key.getKey());
        }
    }
}
