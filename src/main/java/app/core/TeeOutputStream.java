package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class TeeOutputStream
    extends OutputStream
{
    /**
     * The tee owns both streams: close() closes each.
     */
    public OutputStream first;
    public OutputStream second;

    /**
     * Create a TeeOutputStream that writes data out to both streams.
     *
     * @param s1 the first stream to be used.
     * @param s2 the second stream to be used.
     */
    public TeeOutputStream(OutputStream s1, OutputStream s2)
    {
        this.first = s1;
        this.second = s2;
    }

    public void close()
        throws IOException
    {
        // If first.close() throws, second is left open.
        first.close();
        second.close();

    }

    public void flush()
        throws IOException
    {
        first.flush();
        second.flush();
    }

    public void write(
        byte[] bytes)
        throws IOException
    {
        // Each write goes to first, then second. If first throws, second misses the data.
        first.write(bytes);
        second.write(bytes);
    }

    public void write(
        byte[] bytes,
        int i,
        int i1)
        throws IOException
    {
        // Offset and length are passed unchanged to both streams.
        first.write(bytes, i, i1);
        second.write(bytes, i, i1);
    }

    public void write(int i)
        throws IOException
    {
        first.write(i);
        second.write(i);
    }
}
