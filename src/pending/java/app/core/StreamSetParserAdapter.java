package app.core;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1SetParser;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;


public class StreamSetParserAdapter
    implements ASN1SetParser
{
    public Asn1StreamParser stream;

    public StreamSetParserAdapter(Asn1StreamParser stream)
    {
        this.stream = stream;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // toASN1Primitive cannot throw IOException, so a read failure is rethrown unchecked as
        // ASN1ParsingException with the original exception kept as its cause.
        try
        {
            return getLoadedObject();
        }
        catch (IOException e)
        {
            throw new ASN1ParsingException(e.getMessage(), e);
        }
    }

    @Override
    public ASN1Primitive getLoadedObject() throws IOException
    {
        return SequenceFactory.setOf(stream.readVector());
    }

    @Override
    public ASN1Encodable readObject() throws IOException
    {
        return stream.readObject();
    }
}
