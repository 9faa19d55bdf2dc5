/*
 * Presents an ASN.1 value as CMS typed content whose stream carries only the DER contents octets,
 * with the outer tag and length removed. Each call to getContentStream encodes the value again
 * through toDerStream and rethrows encoding failures as an unchecked CMS exception, because the
 * overridden method cannot declare IOException. getContent hands back the value itself.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.cms.CMSRuntimeException;


/**
 * Typed content that DER encodes the underlying content.
 */
public class DerContentStream
    extends org.bouncycastle.cms.CMSTypedStream
{
    public final ASN1Encodable content;

    public DerContentStream(ASN1ObjectIdentifier eContentType, ASN1Encodable content)
        throws IOException
    {
        super(eContentType);

        this.content = content;
    }

    @Override
    public void drain()
        throws IOException
    {
        // Only builds the primitive form and discards it; no stream is consumed.
        content.toASN1Primitive();
    }

    @Override
    public InputStream getContentStream()
    {
        try
        {
            return toDerStream(content);
        }
        catch (IOException e)
        {
            throw new CMSRuntimeException("unable to convert content to stream: " + e.getMessage(), e);
        }
    }

    public ASN1Encodable getContent()
    {
        return content;
    }

    public final InputStream toDerStream(ASN1Encodable ais)
        throws IOException
    {
        byte[] bytes = ais.toASN1Primitive().getEncoded("DER");

        //
        // exclude tags - we've only got one.
        //
        int index = 1;
        // A low five bits of 0x1f mark the high tag number form, whose following tag bytes keep
        // the top bit set until the last one.
        if ((bytes[0] & 0x1f) == 0x1f)
        {
            while ((bytes[index++] & 0x80) != 0)
            {
            }
        }

        // Example: for 04 81 C8 ..., the length byte at index 1 is 0x81, so one length octet
        // follows, index becomes 2, and the increment below moves content to start at 3.
        if ((bytes[index] & 0x80) != 0)
        {
            //
            // long form
            //
            int tmp = bytes[index] & 0x7f;

            index += tmp;
        }

        // Steps past the first length byte; in short form, such as 04 05 ..., this alone gives a
        // content start of 2.
        index++;

        return new ByteArrayInputStream(bytes, index, bytes.length - index);
    }
}
