package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.cms.CMSException;

/**
 * Key encrypter producing a cipher holder from two algorithm identifiers and key bytes.
 */
public interface CmsKeyEncrypter
    extends org.bouncycastle.cms.Recipient
{
    /**
     * Callers must handle the checked CMSException this method declares.
     */
    org.bouncycastle.cms.RecipientOperator generate(AlgorithmIdentifier encryptionKey, AlgorithmIdentifier algorithmIdentifier, byte[] keyData)
        throws CMSException;
}
