/*
 * Holds an octet string either as one byte array or as a list of child octet strings, and writes
 * it in BER. When there are children, or the bytes exceed chunkSize, it writes the constructed
 * form: a tag, the 0x80 length byte, a series of primitive chunks, and two zero bytes. Otherwise
 * it writes a single primitive encoding. OooOo0O predicts the size of that same output, and
 * getObjects yields the same pieces the encoder writes, so all three must split the bytes the same
 * way.
 */
package app.core;

import org.bouncycastle.asn1.ASN1OctetString;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class BEROctetString
        extends ASN1OctetString
{
    public static final int DEFAULT_CHUNK_SIZE = 1000;

    /**
     * Null when built from a plain byte array; chunks are then cut from the superclass bytes as
     * needed.
     */
    public final ASN1OctetString[] octetStrings;
    public final int chunkSize;

    public BEROctetString(
            byte[] string)
    {
        this(string, DEFAULT_CHUNK_SIZE);
    }

    public BEROctetString(
            byte[] string,
            int chunkSize)
    {
        this(string, null, chunkSize);
    }

    public BEROctetString(
            byte[] string,
            ASN1OctetString[] octetStrings,
            int chunkSize)
    {
        super(string);

        this.octetStrings = octetStrings;
        this.chunkSize = chunkSize;
    }

    public BEROctetString(
            ASN1OctetString[] octetStrings)
    {
        this(octetStrings, DEFAULT_CHUNK_SIZE);
    }

    public BEROctetString(
            ASN1OctetString[] octetStrings,
            int chunkSize)
    {
        // The children are joined into one array for the superclass and also kept, so encoding
        // keeps their original split.
        this(toBytes(octetStrings), octetStrings, chunkSize);
    }

    public static byte[] toBytes(
            ASN1OctetString[] octetStrings)
    {
        // With no children the result is ASN1OctetString.o0oOOo; with one child its o00oO0 array
        // is returned and no new array is made.
        int size = octetStrings.length;
        if (size == 0)
        {
            return ASN1OctetString.o0oOOo;
        }

        if (size == 1)
        {
            return octetStrings[0].o00oO0;
        }

        // Two passes: the lengths are summed to size the result, then each child is copied in
        // order. Children of 3 and 5 bytes give 8 bytes, with the second child starting at offset
        // 3.
        int length = 0;
        for (int i = 0; i < size; i++)
        {
            length += octetStrings[i].o00oO0.length;
        }

        byte[] bytes = new byte[length];

        int offset = 0;
        for (int i = 0; i < size; i++)
        {
            byte[] octStr = octetStrings[i].o00oO0;
            System.arraycopy(octStr, 0, bytes, offset, octStr.length);
            offset += octStr.length;
        }

        return bytes;
    }

    @Override
    public boolean OooOo0()
    {
        // True whenever the instance was built from children, even a single short one, or holds
        // more than chunkSize bytes. With 1000, 1000 bytes stay primitive and 1001 become
        // constructed.
        return (octetStrings != null) || (this.o00oO0.length > chunkSize);
    }

    @Override
    public void OooOo00(
            ASN1OutputStream out, boolean withTag)
            throws IOException
    {
        if (!OooOo0())
        {
            AsnOctets.encode(out, withTag, this.o00oO0, 0, this.o00oO0.length);
        }
        else
        {
            // indefinite-length form, closed by two zero bytes
            out.writeTag(withTag, 36);
            out.writeByte(0x80);

            if (octetStrings == null)
            {
                // Each chunk is written as its own tagged primitive, and the last takes the
                // remainder: 2500 bytes with chunkSize 1000 give chunks of 1000, 1000 and 500.
                for (int i = 0; i < this.o00oO0.length; i += chunkSize)
                {
                    int length = Math.min(this.o00oO0.length - i, chunkSize);

                    AsnOctets.encode(out, true, this.o00oO0, i, length);
                }
            }
            else
            {
                out.writePrimitives(octetStrings);
            }

            out.writeByte(0x00);
            out.writeByte(0x00);
        }
    }

    @Override
    public int OooOo0O(boolean withTag)
            throws IOException
    {
        if (!OooOo0())
        {
            return AsnOctets.encodedLength(withTag, this.o00oO0.length);
        }

        // 2 counts the closing zero bytes, 1 the 0x80 length byte, and one more byte is added for
        // the tag when withTag is set.
        int encodedLength = 2 + (withTag ? 2 : 1);

        if (octetStrings != null)
        {
            for (int i = 0; i < octetStrings.length; i++)
            {
                encodedLength += octetStrings[i].OooOo0O(true);
            }
        }
        else
        {
            // a counts the full chunks and b the remainder: 2500 bytes with chunkSize 1000 give a
            // = 2 and b = 500, matching the loop in OooOo00.
            int a = this.o00oO0.length / chunkSize;

            encodedLength += (a * AsnOctets.encodedLength(true, chunkSize));

            int b = this.o00oO0.length - (a * chunkSize);
            if (b > 0)
            {
                encodedLength += AsnOctets.encodedLength(true, b);
            }
        }

        return encodedLength;
    }

    /**
     * Returns the pieces in encoding order: new DER octet strings cut like the encoder does when
     * there are no children, otherwise the stored children themselves.
     */
    public Enumeration getObjects()
    {
        if (octetStrings == null)
        {
            return new Enumeration()
            {
                public int index;

                {
                    index = 0;
                }

                public boolean hasMoreElements()
                {
                    return index < o00oO0.length;
                }

                public Object nextElement()
                {
                    if (index < o00oO0.length)
                    {
                        // Each call copies at most chunkSize bytes from index onward and moves
                        // index past them; a call after the end throws NoSuchElementException.
                        int length = Math.min(o00oO0.length - index, chunkSize);
                        byte[] nStr = new byte[length];
                        System.arraycopy(o00oO0, index, nStr, 0, length);
                        index += length;
                        return new org.bouncycastle.asn1.DEROctetString(nStr);
                    }

                    throw new NoSuchElementException();
                }
            };
        }

        return new Enumeration()
        {
            public int index;

            {
                index = 0;
            }

            public boolean hasMoreElements()
            {
                return index < octetStrings.length;
            }

            public Object nextElement()
            {
                if (index < octetStrings.length)
                {
                    return octetStrings[index++];
                }

                throw new NoSuchElementException();
            }
        };
    }
}
