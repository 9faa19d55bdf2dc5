/*
 * Base for parsers that take an InputStream through load and return parsed objects one at a time
 * from readNext or together from readAll.
 */
package app.core;

import java.io.InputStream;
import java.util.Collection;

import org.bouncycastle.x509.util.StreamParsingException;

public abstract class StreamParser {

    public abstract void load(InputStream in);

    public abstract Object readNext() throws StreamParsingException;

    public abstract Collection readAll() throws StreamParsingException;
}
