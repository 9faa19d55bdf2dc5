package app.core;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.mime.Headers;
import org.bouncycastle.mime.MimeContext;
import org.bouncycastle.mime.MimeMultipartContext;

/**
 * Identity filter: createContext ignores the level and returns this object, and applyContext returns the
 * input stream unchanged.
 */
public class PassThroughFilter
        implements MimeMultipartContext, MimeContext
{
    @Override
    public MimeContext createContext(int n)
            throws IOException
    {
        return this;
    }

    @Override
    public InputStream applyContext(Headers params, InputStream inputStream)
            throws IOException
    {
        return inputStream;
    }
}
