/*
 * Writes DER-style tag-length-value encodings, optionally wrapped in a context-specific tag chosen
 * at construction. writeTagged picks the outer tag from the tagged, constructed and tagNumber
 * fields, then hands off to writeEncoded, which writes the tag byte, then the length through
 * writeLength, then the content.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class TaggedStreamWriter extends org.bouncycastle.asn1.ASN1Generator {

    public boolean tagged;
    public boolean constructed;
    public int tagNumber;

    public TaggedStreamWriter(OutputStream out) {
        super(out);

        this.tagged = false;
    }

    public TaggedStreamWriter(OutputStream out, int tagNumber, boolean constructed) {
        super(out);

        this.tagged = true;
        this.constructed = constructed;
        this.tagNumber = tagNumber;
    }

    public void writeTagged(int tag, byte[] bytes)
            throws IOException {
        if (tagged) {
            // 0x80: tagged class bit, 0x20: constructed bit
            int flags = 0x80 | tagNumber;

            if (constructed) {
                // Explicit form: the complete inner encoding is buffered first so its length is
                // known, and it then becomes the content of a constructed outer tag.
                ByteArrayOutputStream bOut = new ByteArrayOutputStream();

                writeEncoded(bOut, tag, bytes);

                writeEncoded(_out, flags | 0x20, bOut.toByteArray());
            } else {
                // Implicit form replaces the tag but keeps its constructed bit; for tagNumber 0
                // and tag 0x30 the byte written is 0xA0.
                if ((tag & 0x20) != 0) {
                    writeEncoded(_out, flags | 0x20, bytes);
                } else {
                    writeEncoded(_out, flags, bytes);
                }
            }
        } else {
            writeEncoded(_out, tag, bytes);
        }
    }

    public void writeEncoded(OutputStream out, int tag, byte[] bytes)
            throws IOException {
        out.write(tag);
        writeLength(out, bytes.length);
        out.write(bytes);
    }

    // Short form for lengths up to 127, otherwise long form with a byte count prefix.
    public final void writeLength(OutputStream out, int length)
            throws IOException {
        // For length 300 the loop counts two bytes, so 0x82, 0x01 and 0x2C are written.
        if (length > 127) {
            int size = 1;
            int i = length;

            while ((i >>>= 8) != 0) {
                size++;
            }

            out.write((byte) (size | 0x80));

            for (int j = (size - 1) * 8; j >= 0; j -= 8) {
                out.write((byte) (length >> j));
            }
        } else {
            out.write((byte) length);
        }
    }
}
