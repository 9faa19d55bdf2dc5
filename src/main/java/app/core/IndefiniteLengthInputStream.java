/*
 * Reads content that ends at a two-byte 00 00 marker. It always holds the next two source bytes in
 * _b1 and _b2, so the data it returns runs two bytes behind the source. Each read checks that
 * lookahead for the marker first; once the marker is seen, it reports end of stream and calls
 * setEndOfContents. If the source runs out before the marker, it throws EOFException.
 * setEofOn00(false) turns off marker checks and enables a bulk read path.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class IndefiniteLengthInputStream
    extends BoundedInputStream
{
    public int _b1;
    public int _b2;

    public boolean _eofReached = false;

    public boolean _detectEof = true;

    public IndefiniteLengthInputStream(
        InputStream   in,
        int           limit)
        throws IOException
    {
        super(in, limit);
        
        // For source bytes 41 42 00 00, read returns 41 and then 42; the lookahead then holds 00
        // 00, so the next read returns -1.
        _b1 = in.read();
        _b2 = in.read();

        if (_b2 < 0)
        {
            // Corrupted stream
            throw new EOFException();
        }

        checkEndOfContents();
    }

    @Override
    public int read()
        throws IOException
    {
        if (checkEndOfContents())
        {
            return -1;
        }

        int b3 = source.read();

        if (b3 < 0)
        {
            // Corrupted stream
            throw new EOFException();
        }

        int b = _b1;

        _b1 = _b2;
        _b2 = b3;

        return b;
    }

    @Override
    public int read(byte[] b, int off, int len)
        throws IOException
    {
        if (_detectEof || len < 3)
        {
            return super.read(b, off, len);
        }

        if (_eofReached)
        {
            return -1;
        }

        // Only use this optimisation if we aren't checking for 00

        int numRead = source.read(b, off + 2, len - 2);

        if (numRead < 0)
        {
            // Corrupted stream
            throw new EOFException();
        }

        // The bulk read stores the two held bytes ahead of the fresh data, then refills the
        // lookahead, so the returned numRead + 2 counts both held bytes.
        b[off] = (byte)_b1;
        b[off + 1] = (byte)_b2;

        _b1 = source.read();
        _b2 = source.read();
        

        if (_b2 < 0)
        {
            // Corrupted stream
            throw new EOFException();
        }

        return numRead + 2;
    }

    /**
     * Return true if we have reached EOF.
     */
    public final boolean checkEndOfContents()
    {
        // End of contents is sticky: once set it is never cleared, and the bulk path still returns
        // -1 after marker checks are turned off.
        if (!_eofReached && _detectEof)
        {
            if (_b1 == 0x00 && _b2 == 0x00)
            {
                _eofReached = true;

                setEndOfContents(true);
            }
        }
        return _eofReached;
    }

    /**
     * Configure whether the stream checks for the 00 00 end-of-contents marker.
     */
    public void setEofOn00(
        boolean eofOn00)
    {
        _detectEof = eofOn00;

        checkEndOfContents();
    }
}
