/*
 * Filter stream that rewrites line endings to CRLF when conversion is on and otherwise passes
 * bytes through unchanged. The constructor decides this once. An explicit
 * Content-Transfer-Encoding other than "binary" turns conversion on; with no such header, it is on
 * only if the context's default encoding is "7bit". lastByte carries state across writes so that a
 * CR LF pair is not emitted twice.
 */
package app.core;

import org.bouncycastle.mime.Headers;
import org.bouncycastle.mime.MimeParserContext;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CrlfOutputStream
    extends FilterOutputStream
{



    public static byte[] CRLF = new byte[2];

    /**
     * Starts at -1 so that a leading '\n' always expands to CRLF.
     */
    public int lastByte = -1;

    static
    {
        CRLF[0] = (byte)'\r';
        CRLF[1] = (byte)'\n';
    }

    public void write(int data) throws IOException
    {
        if (convertLineEndings)
        {
            // Trace: "\r\n" writes CRLF on '\r' and nothing on '\n' because lastByte is '\r'; a
            // lone "\n" writes CRLF.
            if (data == '\r')
            {
                out.write(CRLF);
            }
            else if (data == '\n')
            {
                if (lastByte != '\r')
                {
                    out.write(CRLF);
                }
            }
            else
            {
                out.write(data);
            }
        }
        else
        {
            out.write(data);
        }
        lastByte = data;
    }

    public void write(byte[] b) throws IOException
    {
        write(b, 0, b.length);
    }

    public void write(byte[] b, int off,
        int len) throws IOException
    {
        // Routes every byte through the single-byte write so the conversion and lastByte state
        // span buffer boundaries.
        for (int i = off; i != off + len; i++)
        {
            this.write(b[i]);
        }
    }

    public final boolean convertLineEndings;

    public CrlfOutputStream(
        MimeParserContext bodyPart,
        Headers         taggedHeader,
        OutputStream    out)
    {
        super(out);

        if (taggedHeader.getContentTransferEncoding() != null)
        {
            convertLineEndings = taggedHeader.getContentTransferEncoding() != null && !taggedHeader.getContentTransferEncoding().equals("binary");
        }
        else
        {
            convertLineEndings = bodyPart.getDefaultContentTransferEncoding().equals("7bit");
        }
    }

    /**
     * Writes CRLF directly, bypassing conversion and leaving lastByte unchanged.
     */
    public void writeCrlf() throws IOException
    {
        out.write(CRLF);
    }
}
