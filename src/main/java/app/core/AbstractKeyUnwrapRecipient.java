/*
 * Unwraps an encrypted CMS session key with the asymmetric key parameter held in keyWrapper.
 * unwrapSessionKey builds a Bouncy Castle RSA unwrapper from the key-decryption algorithm and that
 * key, unwraps the bytes, and passes the result through KeyConverter.convert to get cipher
 * parameters. Unwrapping failures reach callers only as CMSException.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.KeyTransRecipient;
import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.operator.OperatorException;

public abstract class AbstractKeyUnwrapRecipient
        implements KeyTransRecipient {

    public org.bouncycastle.crypto.params.AsymmetricKeyParameter keyWrapper;

    public AbstractKeyUnwrapRecipient(org.bouncycastle.crypto.params.AsymmetricKeyParameter keyWrapper) {
        this.keyWrapper = keyWrapper;
    }

    public CipherParameters unwrapSessionKey(AlgorithmIdentifier keyDecryptionAlgorithm, AlgorithmIdentifier keyEncryptionAlgorithm, byte[] encryptedKeyData)
            throws CMSException {
        // The unwrapper is built on every call from the field's current value, so a keyWrapper
        // assigned later takes effect on the next call.
        org.bouncycastle.operator.AsymmetricKeyUnwrapper keyUnwrapper = new org.bouncycastle.operator.bc.BcRSAAsymmetricKeyUnwrapper(keyDecryptionAlgorithm, keyWrapper);

        try {
            return KeyConverter.convert(keyUnwrapper.generateUnwrappedKey(keyEncryptionAlgorithm, encryptedKeyData));
        } catch (OperatorException e) {
            // The original exception is kept as the cause and its message is appended.
            throw new CMSException("exception unwrapping key: " + e.getMessage(), e);
        }
    }
}
