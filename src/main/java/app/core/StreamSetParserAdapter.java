/*
 * Adapts an ASN1StreamParser to the ASN1SetParser interface. Callers either pull elements one at a
 * time with readObject or load the whole set with getLoadedObject. Both read from the same stream,
 * so elements already taken by readObject are missing from a later getLoadedObject.
 * toASN1Primitive loads the set the same way but rethrows failures unchecked.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1StreamParser;
import org.bouncycastle.asn1.InMemoryRepresentable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1SetParser;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;


public class StreamSetParserAdapter
    implements ASN1SetParser
{
    public ASN1StreamParser stream;

    public StreamSetParserAdapter(ASN1StreamParser stream)
    {
        this.stream = stream;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        try
        {
            return getLoadedObject();
        }
        catch (IOException e)
        {
            // The IOException is rethrown as the unchecked ASN1ParsingException because
            // toASN1Primitive cannot declare checked exceptions.
            throw new ASN1ParsingException(e.getMessage(), e);
        }
    }

    @Override
    public ASN1Primitive getLoadedObject() throws IOException
    {
        // ASN1StreamParser.readVector is package-private: read the elements through readObject.
        ASN1EncodableVector v = new ASN1EncodableVector();
        // readObject returns null once the stream has no more elements, which ends the loop. An
        // empty set yields an empty vector.
        for (ASN1Encodable o; (o = stream.readObject()) != null; )
        {
            // Nested parsers are fully loaded into primitives, so the finished set holds no
            // objects that are still tied to the stream.
            v.add(o instanceof InMemoryRepresentable ? ((InMemoryRepresentable)o).getLoadedObject() : o.toASN1Primitive());
        }
        return SequenceFactory.setOf(v);
    }

    @Override
    public ASN1Encodable readObject() throws IOException
    {
        return stream.readObject();
    }
}
