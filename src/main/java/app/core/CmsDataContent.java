/*
 * Supplies a CMS typed-data object whose only real content is its content type, which is the CMS
 * data identifier when the no-argument constructor is used; the content accessors return null and
 * write sends no bytes to the stream.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.cms.CMSException;

public class CmsDataContent
        implements org.bouncycastle.cms.CMSTypedData, ReadableContent {
    /**
     * Set once at construction; the second constructor stores whatever it is given, null included.
     */
    public final ASN1ObjectIdentifier contentType;

    public CmsDataContent() {
        this(CMSObjectIdentifiers.data);
    }

    public CmsDataContent(ASN1ObjectIdentifier contentType) {
        this.contentType = contentType;
    }

    @Override
    public ASN1ObjectIdentifier getContentType() {
        return contentType;
    }

    @Override
    public Object getContent() {
        return null;
    }

    @Override
    public InputStream getInputStream() {
        return null;
    }

    @Override
    public void write(OutputStream out)
            throws IOException, CMSException {
    }
}
