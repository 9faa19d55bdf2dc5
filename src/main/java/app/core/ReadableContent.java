/*
 * Opens content on demand as a stream; opening may fail with an I/O or CMS error.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.cms.CMSException;

/**
 * Content that can be read as a stream.
 */
public interface ReadableContent {
    InputStream getInputStream() throws IOException, CMSException;
}
