/*
 * Unwraps a CMS content key with a private key through the parent's key-transport scheme, then
 * returns an operator that decrypts content as a stream. The constructor turns the recipient
 * identifier into party-V info for the parent. getRecipientOperator extracts the key and builds a
 * cipher for the content algorithm. It then wraps each input stream in a CipherInputStream on that
 * cipher.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PrivateKey;

import javax.crypto.Cipher;

import org.bouncycastle.cms.CMSException;

public class PrivateKeyRecipient
    extends org.bouncycastle.cms.jcajce.JceKTSKeyTransRecipient
{
    public PrivateKeyRecipient(PrivateKey privateKey, org.bouncycastle.cms.KeyTransRecipientId recipientInfo) throws IOException {
        super(privateKey, getPartyVInfoFromRID(recipientInfo));
    }

    @Override
    public org.bouncycastle.cms.RecipientOperator getRecipientOperator(final AlgorithmIdentifier keyAlgorithm, final AlgorithmIdentifier contentAlgorithm, byte[] encryptedKey) throws CMSException {
        Key key = extractSecretKey(keyAlgorithm, contentAlgorithm, encryptedKey);
        // This one Cipher is shared by every stream the returned operator opens.
        final Cipher cipher = CipherFactory.createCipher(key, contentAlgorithm);
        return new org.bouncycastle.cms.RecipientOperator(new org.bouncycastle.operator.InputDecryptor() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return contentAlgorithm;
            }

            @Override
            public InputStream getInputStream(InputStream stream) {
                return new org.bouncycastle.jcajce.io.CipherInputStream(stream, cipher);
            }
        });
    }
}
