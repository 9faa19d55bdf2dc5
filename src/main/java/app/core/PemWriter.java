package app.core;
import org.bouncycastle.util.encoders.Base64;

import org.bouncycastle.util.io.pem.PemHeader;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemObjectGenerator;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import org.bouncycastle.util.Strings;

/**
 * A generic PEM writer.
 */
public class PemWriter
    extends BufferedWriter
{
    /**
     * The number of base64 characters written on one text line.
     */   
    public final static int BUFFER_SIZE = 64;
 
    /**
     * Holds one line of base64 encoded data.
     */
    public char[] encodeBuffer = new char[BUFFER_SIZE];

    /**
     * The length of the local platform's line separator.
     */
    public final int newlineLength;

    /**
     * Base constructor.
     */
    public PemWriter(Writer out)
    {
        super(out);

        String newline = Strings.lineSeparator();

        // Falls back to 2, the length of a CR LF pair, when no separator is reported.
        newlineLength = newline == null ? 2
            : newline.length();
    }

    /**
     * Return an estimate of the number of bytes required to encode the passed in object.
     *
     * @param obj the pem object to be encoded, size to be estimated for.
     * @return the estimated size.
     */
    public int getEstimatedSize(PemObject obj)
    {
        // BEGIN and END boundaries.
        int      size = (6 + 4) + (2 * (obj.getType().length() + 10 + newlineLength));

        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext();)
            {
                PemHeader   hdr = (PemHeader)it.next();

                size += hdr.getName().length() + ": ".length() + hdr.getValue().length() + newlineLength;
            }

            // Accounts for the blank line that separates headers from the body.
            size += newlineLength;
        }

        // base64 encoding
        int      dataLen = ((obj.getContent().length + 2) / 3) * 4;

        // One newline per 64-character line, rounded up; 136 characters need 3 lines and so 3
        // newlines.
        size += dataLen + ((dataLen + BUFFER_SIZE - 1) / BUFFER_SIZE) * newlineLength;

        return size;
    }

    /**
     * Write the passed in object to the PemWriter's output stream after PEM encoding it.
     *
     * @param objGen the generator of the pem object to be written.
     * @throws IOException in case of an I/O error.
     */
    public void writeObject(PemObjectGenerator objGen)
        throws IOException
    {
        PemObject obj = objGen.generate();

        // Order matters for PEM: BEGIN line, optional headers with a blank line, body, then END
        // line.
        writeHeader(obj.getType());

        if (!obj.getHeaders().isEmpty())
        {
            for (Iterator it = obj.getHeaders().iterator(); it.hasNext();)
            {
                PemHeader hdr = (PemHeader)it.next();

                write(hdr.getName());
                write(": ");
                write(hdr.getValue());
                newLine();
            }

            newLine();
        }

        writeBase64(obj.getContent());

        writeFooter(obj.getType());        
    }
 
    /**
     * Write out the passed in data as base64 encoded to the stream,
     * @param data the bytes to encode.
     * @throws IOException in case of an I/O error.
     */
    public final void writeBase64(byte[] data)
        throws IOException
    {
        byte[] encodedBytes = Base64.encode(data);

        // The last line may be shorter than 64 characters; empty data writes no body lines at all.
        for (int i = 0; i < encodedBytes.length; i += encodeBuffer.length)
        {
            int j = 0;
            for (; j != encodeBuffer.length; j++)
            {
                if (i + j >= encodedBytes.length)
                {
                    break;
                }
                // The cast is lossless because base64 output is ASCII.
                encodeBuffer[j] = (char)encodedBytes[i + j];
            }

            write(encodeBuffer, 0, j);

            newLine();
        }
    }

    /**
     * Write out a PEM footer for the passed in type.
     *
     * @param type the type to attach to the footer.
     * @throws IOException in the event of an I/O error.
     */
    public final void writeFooter (String type)
        throws IOException
    {
        write("-----END " + type + "-----");
        newLine();
    }

    /**
     * Write out a PEM header for the passed in type.
     *
     * @param type the type to attach to the header.
     * @throws IOException in the event of an I/O error.
     */
    public final void writeHeader (String type)
        throws IOException
    {
        write("-----BEGIN " + type + "-----");
        newLine();
    }
}
