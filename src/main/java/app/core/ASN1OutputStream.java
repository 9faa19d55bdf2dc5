/*
 * Writes ASN.1 encodings to a wrapped OutputStream. It either builds tag, length and contents
 * octets by hand or copies the encoded bytes of Bouncy Castle primitives. The static helpers count
 * how many bytes those headers take, matching what writeTag, writeTagWithNumber and writeLength
 * emit. Every write goes through writeByte and writeBytes on the shared out field. writeObject and
 * writePrimitiveObject turn their argument into a primitive, write it with its tag, then call
 * finishEncoding. createForEncoding returns a DerOutputStream for "DER", a DlOutputStream for "DL"
 * and this base class for any other name, and a null name throws NullPointerException.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.io.OutputStream;

public class ASN1OutputStream
{
    /**
     * Every wrapper made by getDerStream or getDlStream writes to this same stream, so closing or
     * flushing any of them acts on the one underlying stream.
     */
    public OutputStream out;

    public static ASN1OutputStream create(OutputStream stream)
    {
        return new ASN1OutputStream(stream);
    }

    public static ASN1OutputStream createForEncoding(OutputStream stream, String encoding)
    {
        if (encoding.equals("DER"))
            return new DerOutputStream(stream);
        if (encoding.equals("DL"))
            return new DlOutputStream(stream);
        return new ASN1OutputStream(stream);
    }

    // Full encoded size: optional tag byte, length octets and the contents themselves.
    public static int headerLength(boolean withTag, int contentsLength)
    {
        // Example: with a tag and 300 content bytes this gives 1 + 3 + 300 = 304.
        return (withTag ? 1 : 0) + lengthOfLength(contentsLength) + contentsLength;
    }

    /**
     * Counts the length octets writeLength emits: 1 in short form, otherwise i starts at 2 for the
     * count byte and the first octet and grows by one for each further non-zero byte, so 300 gives
     * 3 (82 01 2C).
     */
    public static int lengthOfLength(int length)
    {
        if (length < 128)
            return 1;
        int i = 2;
        while (true)
        {
            length >>>= 8;
            if (length == 0)
                break;
            i++;
        }
        return i;
    }

    /**
     * Counts identifier octets as writeTagWithNumber emits them: 1 below 31, otherwise the lead
     * byte plus one per 7-bit group, so 31 gives 2 and 200 gives 3.
     */
    public static int lengthOfTagNumber(int tagNumber)
    {
        if (tagNumber < 31)
            return 1;
        int i = 2;
        while (true)
        {
            tagNumber >>>= 7;
            if (tagNumber == 0)
                break;
            i++;
        }
        return i;
    }

    public void close()
            throws IOException
    {
        this.out.close();
    }

    public void flush()
            throws IOException
    {
        this.out.flush();
    }

    /**
     * Each call returns a new wrapper around the same out, sharing no other state with this
     * object.
     */
    public DerOutputStream getDerStream()
    {
        return new DerOutputStream(this.out);
    }

    /**
     * The base version writes nothing; it is non-final and runs after each top-level element
     * written by writeObject or writePrimitiveObject.
     */
    public void finishEncoding()
            throws IOException
    {
    }

    public ASN1OutputStream(OutputStream stream)
    {
        this.out = stream;
    }

    public DlOutputStream getDlStream()
    {
        return new DlOutputStream(this.out);
    }

    public final void writeByte(int value)
            throws IOException
    {
        this.out.write(value);
    }

    public final void writeBytes(byte[] bytes, int offset, int length)
            throws IOException
    {
        this.out.write(bytes, offset, length);
    }

    /**
     * Each element is written with its own tag; a null element throws NullPointerException, unlike
     * writeObject, which reports null as IOException.
     */
    public void writeEncodables(ASN1Encodable[] encodables)
            throws IOException
    {
        int i = encodables.length;
        for (int j = 0; j < i; j++)
        {
            ASN1Encodable encodable = encodables[j];
            writePrimitive(encodable.toASN1Primitive(), true);
        }
    }

    // Short form below 128, otherwise a count byte with the high bit set followed by the length octets.
    public final void writeLength(int length)
            throws IOException
    {
        if (length < 128)
        {
            writeByte(length);
        }
        else
        {
            // Five bytes hold the count byte plus up to four octets of an int, filled from the end
            // backwards.
            byte[] buffer = new byte[5];
            int i = 4;
            do
            {
                buffer[i] = (byte)length;
                length >>>= 8;
                i--;
            }
            while (length != 0);
            // Trace for 300: octets 2C and 01 land at indexes 4 and 3 and i ends at 2, so j = 2,
            // buffer[2] = 0x82, and the three bytes 82 01 2C are written.
            int j = 4 - i;
            buffer[i] = ((byte)(j | 0x80));
            writeBytes(buffer, i, j + 1);
        }
    }

    public final void writeTagAndByte(boolean withTag, int tag, byte value)
            throws IOException
    {
        writeTag(withTag, tag);
        writeLength(1);
        writeByte(value);
    }

    public final void writeTaggedBytes(boolean withTag, int tag, byte prefix, byte[] bytes, int offset, int length)
            throws IOException
    {
        writeTag(withTag, tag);
        // The prefix byte counts toward the length, hence length + 1.
        writeLength(length + 1);
        writeByte(prefix);
        writeBytes(bytes, offset, length);
    }

    public final void writeTaggedArray(boolean withTag, int tag, byte[] bytes)
            throws IOException
    {
        writeTag(withTag, tag);
        writeLength(bytes.length);
        writeBytes(bytes, 0, bytes.length);
    }

    public final void writeTaggedArray(boolean withTag, int tag, byte[] bytes, int offset, int length)
            throws IOException
    {
        writeTag(withTag, tag);
        writeLength(length);
        writeBytes(bytes, offset, length);
    }

    public final void writeObject(ASN1Encodable encodable)
            throws IOException
    {
        // Null is reported as IOException before toASN1Primitive is reached.
        if (encodable == null)
            throw new IOException("null object detected");

        ASN1Primitive primitive = encodable.toASN1Primitive();
        writePrimitive(primitive, true);
        finishEncoding();
    }

    public void writePrimitive(ASN1Primitive primitive, boolean withTag)
            throws IOException
    {
        // getEncoded includes the identifier octets; writeEncoding strips them when withTag is
        // false.
        writeEncoding(primitive.getEncoded(), withTag);
    }

    // Writes an element's encoding; without the tag its identifier octets are left out.
    public final void writeEncoding(byte[] encoding, boolean withTag)
            throws IOException
    {
        // When withTag is false the encoding must not be empty, because its first byte is read.
        int start = 0;
        if (!withTag)
        {
            start = 1;
            // Low five bits all set means the tag number goes on in the next bytes, each with the
            // high bit set until the last one. The loop stops just after the byte whose high bit
            // is clear, so for 9F 81 48 ... writing starts at index 3.
            if ((encoding[0] & 0x1F) == 0x1F)
            {
                while ((encoding[start++] & 0x80) != 0)
                {
                }
            }
        }
        writeBytes(encoding, start, encoding.length - start);
    }

    public void writePrimitives(ASN1Primitive[] primitives)
            throws IOException
    {
        int i = primitives.length;
        for (int j = 0; j < i; j++)
            writePrimitive(primitives[j], true);
    }

    // Indefinite length form, closed by two zero octets.
    public final void writeTaggedEncodables(boolean withTag, int tag, ASN1Encodable[] encodables)
            throws IOException
    {
        writeTag(withTag, tag);
        writeByte(128);
        // writeEncodables passes true, so each child keeps its own tag inside the
        // indefinite-length wrapper.
        writeEncodables(encodables);
        writeByte(0);
        writeByte(0);
    }

    public final void writeTaggedBytes(boolean withTag, int tag, byte[] bytes, int offset, int length, byte suffix)
            throws IOException
    {
        writeTag(withTag, tag);
        // The suffix byte is included in the length, hence length + 1.
        writeLength(length + 1);
        writeBytes(bytes, offset, length);
        writeByte(suffix);
    }

    public final void writeTag(boolean withTag, int tag)
            throws IOException
    {
        // Only the low eight bits reach the stream, so tag must already be a complete one-byte
        // identifier.
        if (withTag)
            writeByte(tag);
    }

    // Tag numbers of 31 and above use the high tag number form in base 128.
    public final void writeTagWithNumber(boolean withTag, int flags, int tagNumber)
            throws IOException
    {
        if (withTag)
            if (tagNumber < 31)
            {
                writeByte(flags | tagNumber);
            }
            else
            {
                // Six bytes hold the lead byte plus up to five base-128 groups of a 32-bit number,
                // filled from the end.
                byte[] buffer = new byte[6];
                int i = 5;
                buffer[i] = ((byte)(tagNumber & 0x7F));
                while (tagNumber > 127)
                {
                    tagNumber >>>= 7;
                    i--;
                    // Every group except the last gets the high bit, marking that more follow. For
                    // 200: buffer[5] = 0x48, then 0x81 goes at 4 and the lead byte at 3, and three
                    // bytes are written.
                    buffer[i] = ((byte)(tagNumber & 0x7F | 0x80));
                }
                i--;
                buffer[i] = ((byte)(flags | 0x1F));
                writeBytes(buffer, i, 6 - i);
            }
    }

    public final void writeTaggedWithTagNumber(boolean withTag, int flags, int tagNumber, byte[] bytes)
            throws IOException
    {
        writeTagWithNumber(withTag, flags, tagNumber);
        writeLength(bytes.length);
        writeBytes(bytes, 0, bytes.length);
    }

    public final void writePrimitiveObject(ASN1Primitive object)
            throws IOException
    {
        if (object == null)
            throw new IOException("null object detected");

        writePrimitive(object, true);
        finishEncoding();
    }
}
