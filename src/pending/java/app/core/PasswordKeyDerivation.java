package app.core;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.operator.KeyWrapper;

import org.bouncycastle.cms.CMSException;

public class PasswordKeyDerivation extends PasswordRecipientBase
{
    public PasswordKeyDerivation(ASN1ObjectIdentifier encAlg, char[] password)
    {
        super(encAlg, password);
    }

    @Override
    public byte[] deriveKey(int schemeID, AlgorithmIdentifier keyEncryptionKeyAlgorithm, int length)
        throws CMSException
    {
        KdfParams kdf = KdfParams.getInstance(keyEncryptionKeyAlgorithm.getParameters());
        // Scheme 0 encodes the password with PasswordEncoder.toBytes. Any other scheme ID encodes
        // it as UTF-8.
        byte[] passwordBytes = schemeID == 0 ? PasswordEncoder.toBytes(password) : PasswordEncoder.toUtf8Bytes(password);

        try
        {
            Pbkdf2ParametersGenerator gen = new Pbkdf2ParametersGenerator(CipherHelper.getPrf(kdf.getPrf()));
            gen.init(passwordBytes, kdf.getSalt(), kdf.getIterationCount().intValue());

            return ((KeyParameter)gen.generateDerivedParameters(length)).getOctets();
        }
        catch (Exception e)
        {
            throw new CMSException("exception creating derived key: " + e.getMessage(), e);
        }
    }

    /**
     * Wraps the content key under the derived key.
     */
    @Override
    public byte[] unwrapKey(AlgorithmIdentifier keyEncryptionKeyAlgorithm, byte[] keyData, AlgorithmValue dKey)
        throws CMSException
    {
        byte[] keyBytes = ((KeyParameter)KeyConverter.convert(dKey)).getOctets();

        KeyWrapper keyCipher = CipherHelper.createWrapper(keyEncryptionKeyAlgorithm.getAlgorithm());

        // keyData supplies the cipher key and the IV is read from the algorithm parameters.
        // init(true) selects wrapping, and the octets of dKey are the key being wrapped.
        keyCipher.init(true, new ParametersWithIV(new KeyParameter(keyData), ASN1OctetString.getInstance(keyEncryptionKeyAlgorithm.getParameters()).getOctets())); // forWrapping

        byte[] encKey = keyCipher.wrap(keyBytes, 0, keyBytes.length);         // encrypt the key

        return encKey;
    }
}
