/*
 * One method: turn the content encryption key into one recipient's RecipientInfo, or throw
 * CMSException.
 */
package app.core;

import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.cms.CMSException;

/**
 * Builds the recipient info that carries a content encryption key for one recipient.
 */
public interface RecipientInfoProducer {
    RecipientInfo buildRecipientInfo(AlgorithmValue contentEncryptionKey) throws CMSException;
}
