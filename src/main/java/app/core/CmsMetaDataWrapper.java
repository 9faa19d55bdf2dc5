/*
 * Wraps a CMS MetaData value so that its file name, media type and other attributes read as null
 * whenever no metadata is held, and writes the metadata's DER encoding into the encryptor's output
 * stream when it is hash-protected.
 */
package app.core;

import java.io.IOException;

import org.bouncycastle.asn1.cms.Attributes;
import org.bouncycastle.asn1.cms.MetaData;
import org.bouncycastle.cms.CMSException;

public class CmsMetaDataWrapper
{
    public final MetaData metaData;

    public CmsMetaDataWrapper(MetaData mdi)
    {
        metaData = mdi;
    }

    /**
     * A null ASN.1 string maps to null, so the getters below pass an absent field through as null.
     */
    public final String stringOf(org.bouncycastle.asn1.ASN1String asn1Text)
    {
        return asn1Text != null ? asn1Text.toString() : null;
    }

    public String getFileName()
    {
        return null != metaData ? stringOf(metaData.getFileNameUTF8()) : null;
    }

    public String getMediaType()
    {
        return null != metaData ? stringOf(metaData.getMediaType()) : null;
    }

    public Attributes getOtherMetaData()
    {
        return null != metaData ? metaData.getOtherMetaData() : null;
    }

    public void writeMetaData(PemEncryptor output) throws CMSException
    {
        // Metadata that is absent or not hash-protected writes nothing and raises no exception.
        if (null != metaData && metaData.isHashProtected())
        {
            try
            {
                output.getOutputStream().write(metaData.getEncoded("DER"));
            }
            catch (IOException e)
            {
                // The I/O failure is rethrown as a CMSException that keeps the original exception
                // as its cause.
                throw new CMSException("unable to initialise calculator from metaData: " + e.getMessage(), e);
            }
        }
    }
}
