package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.cms.CMSException;

/**
 * Pairs a content type OID with a stream of the content. Getting the stream may fail with
 * IOException or CMSException.
 */
public interface CmsContent
{
    /**
     * Return the type for the contained content.
     *
     * @return an OID.
     */
    ASN1ObjectIdentifier getContentType();

    /**
     * Return an input stream able to supply up to the the content.
     *
     * @return InputStream representation of the content.
     * @throws CMSException if there is an issue getting the contents of the content.
     */
    InputStream getContentStream()
            throws IOException, CMSException;
}
