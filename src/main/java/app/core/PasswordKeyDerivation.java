/*
 * Extends the CMS password recipient generator to derive a key-encryption key with PBKDF2 and wrap
 * the content key under it. calculateDerivedKey reads the salt, iteration count and PRF from the
 * algorithm parameters. generateEncryptedBytes then wraps the content key using the derived key
 * and an IV taken from the key-encryption algorithm's parameters.
 */
package app.core;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.Wrapper;

import org.bouncycastle.cms.CMSException;

public class PasswordKeyDerivation extends org.bouncycastle.cms.PasswordRecipientInfoGenerator
{
    public PasswordKeyDerivation(ASN1ObjectIdentifier encAlg, char[] password)
    {
        super(encAlg, password);
    }

    @Override
    public byte[] calculateDerivedKey(int schemeID, AlgorithmIdentifier keyEncryptionKeyAlgorithm, int length)
        throws CMSException
    {
        org.bouncycastle.asn1.pkcs.PBKDF2Params kdf = org.bouncycastle.asn1.pkcs.PBKDF2Params.getInstance(keyEncryptionKeyAlgorithm.getParameters());
        // Scheme 0 uses PKCS5PasswordToBytes, which keeps the low byte of each char; any other
        // scheme uses UTF-8, so non-ASCII passwords yield different keys under the two schemes.
        byte[] passwordBytes = schemeID == 0 ? org.bouncycastle.crypto.PBEParametersGenerator.PKCS5PasswordToBytes(password) : org.bouncycastle.crypto.PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(password);

        try
        {
            org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator gen = new org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator(CipherHelper.getPrf(kdf.getPrf()));
            gen.init(passwordBytes, kdf.getSalt(), kdf.getIterationCount().intValue());

            // length is in bits, as the generator divides it by eight; 128 gives a 16-byte key.
            return ((KeyParameter)gen.generateDerivedParameters(length)).getKey();
        }
        catch (Exception e)
        {
            // Any exception from PRF lookup, setup or derivation is rethrown as CMSException with
            // the original kept as the cause.
            throw new CMSException("exception creating derived key: " + e.getMessage(), e);
        }
    }

    /**
     * Wraps the content key under the derived key.
     */
    @Override
    public byte[] generateEncryptedBytes(AlgorithmIdentifier keyEncryptionKeyAlgorithm, byte[] keyData, org.bouncycastle.operator.GenericKey dKey)
        throws CMSException
    {
        byte[] keyBytes = ((KeyParameter)KeyConverter.convert(dKey)).getKey();

        Wrapper keyCipher = CipherHelper.createWrapper(keyEncryptionKeyAlgorithm.getAlgorithm());

        // keyData is the wrapping key here, and the parameters must hold an OCTET STRING, whose
        // bytes become the IV.
        keyCipher.init(true, new ParametersWithIV(new KeyParameter(keyData), ASN1OctetString.getInstance(keyEncryptionKeyAlgorithm.getParameters()).getOctets())); // forWrapping

        byte[] encKey = keyCipher.wrap(keyBytes, 0, keyBytes.length);         // encrypt the key

        return encKey;
    }
}
