package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.util.CipherFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PrivateKey;

import javax.crypto.Cipher;

import org.bouncycastle.cms.CMSException;

public class PrivateKeyRecipient
    extends AbstractKeyTransRecipient
{
    public PrivateKeyRecipient(PrivateKey privateKey, RecipientInfo2 recipientInfo) throws IOException {
        // extractParameters is static because nothing on this instance may be used before super
        // returns.
        super(privateKey, AbstractKeyTransRecipient.extractParameters(recipientInfo));
    }

    @Override
    public CipherHolder createCipherHolder(final AlgorithmIdentifier keyAlgorithm, final AlgorithmIdentifier contentAlgorithm, byte[] encryptedKey) throws CMSException {
        // The content key is unwrapped and the cipher built once per call; every stream from the
        // returned decryptor reuses that single Cipher.
        Key key = unwrapKey(keyAlgorithm, contentAlgorithm, encryptedKey);
        final Cipher cipher = CipherFactory.createCipher(key, contentAlgorithm);
        return new CipherHolder(new ContentDecryptor() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return contentAlgorithm;
            }

            @Override
            public InputStream getInputStream(InputStream stream) {
                // Each stream wraps the same stateful Cipher, so only one stream from a given
                // holder should be read at a time.
                return new DecryptingInputStream(stream, cipher);
            }
        });
    }
}
