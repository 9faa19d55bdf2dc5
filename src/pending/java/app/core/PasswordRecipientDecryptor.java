package app.core;

import app.core.CmsContent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.cms.PasswordRecipientInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSException;

/**
 * Recovers the content key for a CMS password recipient: it derives a key-encryption key from the
 * password, then unwraps the encrypted content key with it.
 */
public class PasswordRecipientDecryptor
    extends AbstractRecipient
{
    public static Map keySizeByAlgorithm = new HashMap();
    public static Map wrapKeyLengths = new HashMap();

    static
    {
        // block sizes in bytes
        wrapKeyLengths.put(ContentAlgorithms.DES_EDE3_CBC, IntegerValues.valueOf(8));
        wrapKeyLengths.put(ContentAlgorithms.AES128_CBC, IntegerValues.valueOf(16));
        wrapKeyLengths.put(ContentAlgorithms.AES192_CBC, IntegerValues.valueOf(16));
        wrapKeyLengths.put(ContentAlgorithms.AES256_CBC, IntegerValues.valueOf(16));

        // key sizes in bits
        keySizeByAlgorithm.put(ContentAlgorithms.DES_EDE3_CBC, IntegerValues.valueOf(192));
        keySizeByAlgorithm.put(ContentAlgorithms.AES128_CBC, IntegerValues.valueOf(128));
        keySizeByAlgorithm.put(ContentAlgorithms.AES192_CBC, IntegerValues.valueOf(192));
        keySizeByAlgorithm.put(ContentAlgorithms.AES256_CBC, IntegerValues.valueOf(256));
    }
    
    public PasswordRecipientInfo passwordRecipientInfo;

    public PasswordRecipientDecryptor(
        PasswordRecipientInfo passwordRecipientInfo,
        AlgorithmIdentifier caKeyEncAlgorithm,
        CmsContent caKeyEncAlgorithmParams,
        SecureReadable cmsSecureReadable)
    {
        super(passwordRecipientInfo.getKeyEncryptionAlgorithm(), caKeyEncAlgorithm, caKeyEncAlgorithmParams, cmsSecureReadable);

        this.passwordRecipientInfo = passwordRecipientInfo;
        this.recipientId = new PasswordRecipientIdentity();
    }

    @Override
    public CipherHolder getContentKey(CmsEncryptorBase keyEncAlgorithmAccessorHelper)
            throws CMSException, IOException
    {
        // Throws ClassCastException unless the helper is a PasswordKeyRecipient.
        PasswordKeyRecipient contentKeyEncryptorBuilder = (PasswordKeyRecipient)keyEncAlgorithmAccessorHelper;

        // The key-encryption algorithm's parameters hold a second AlgorithmIdentifier. Key size
        // and unwrapping both use that inner algorithm.
        AlgorithmIdentifier keyEncAlgorithm = AlgorithmIdentifier.getInstance(AlgorithmIdentifier.getInstance(passwordRecipientInfo.getKeyEncryptionAlgorithm()).getParameters());

        // An inner algorithm missing from keySizeByAlgorithm gives null here, and unboxing it
        // throws NullPointerException.
        int keySize = ((Integer)keySizeByAlgorithm.get(keyEncAlgorithm.getAlgorithm())).intValue();
        // The size is in bits, so AES256_CBC asks for a 256-bit derived key.
        byte[] key = contentKeyEncryptorBuilder.deriveKey(contentKeyEncryptorBuilder.getPasswordScheme(), getKeyDerivationAlgorithm(), keySize);

        return contentKeyEncryptorBuilder.createRecipientOperator(keyEncAlgorithm, this.messageAlgorithm, key,
                passwordRecipientInfo.getEncryptedKey().getOctets());
    }

    public String getKeyDerivationAlgorithmName()
    {
        // The key derivation algorithm may be absent, and then there is no name.
        if (passwordRecipientInfo.getKeyDerivationAlgorithm() != null)
        {
            return passwordRecipientInfo.getKeyDerivationAlgorithm().getAlgorithm().getId();
        }

        return null;
    }

    public AlgorithmIdentifier getKeyDerivationAlgorithm()
    {
        return passwordRecipientInfo.getKeyDerivationAlgorithm();
    }

    /**
     * Returns null when the algorithm or its parameters are absent. Encoding failures are rethrown
     * as unchecked exceptions.
     */
    public byte[] getKeyDerivationParameters()
    {
        try
        {
            if (passwordRecipientInfo.getKeyDerivationAlgorithm() != null)
            {
                ASN1Encodable params = passwordRecipientInfo.getKeyDerivationAlgorithm().getParameters();
                if (params != null)
                {
                    return params.toASN1Primitive().getEncoded();
                }
            }
            return null;
        }
        catch (Exception e)
        {
            throw new RuntimeException("exception getting encryption parameters " + e);
        }
    }
}
