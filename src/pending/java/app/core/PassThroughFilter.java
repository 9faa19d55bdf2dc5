package app.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Identity filter: withLevel ignores the level and returns this object, and wrapStream returns the
 * input stream unchanged.
 */
public class PassThroughFilter
        implements LeveledFilter, StreamWrapper
{
    @Override
    public LeveledFilter withLevel(int n)
            throws IOException
    {
        return this;
    }

    @Override
    public InputStream wrapStream(StreamParameters params, InputStream inputStream)
            throws IOException
    {
        return inputStream;
    }
}
