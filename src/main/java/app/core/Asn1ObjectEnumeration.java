/*
 * Wraps an encoded ASN.1 byte array as an Enumeration of decoded objects. It reads one object
 * ahead so hasMoreElements never touches the stream, and it rethrows any IOException as the
 * unchecked ASN1ParsingException.
 */
package app.core;
import org.bouncycastle.asn1.ASN1InputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.bouncycastle.asn1.ASN1ParsingException;

public class Asn1ObjectEnumeration implements Enumeration {
    public ASN1InputStream reader;

    /**
     * Holds the object read ahead. Null means the stream is exhausted, because
     * ASN1InputStream.readObject returns null at end of input.
     */
    public Object nextObject;

    public Asn1ObjectEnumeration(byte[] bytes) {
        this.reader = new ASN1InputStream(bytes, true);
        // Because the first object is read here, malformed input can throw from the constructor
        // itself.
        this.nextObject = readObject();
    }

    @Override
    public boolean hasMoreElements() {
        return nextObject != null;
    }

    @Override
    public Object nextElement() {
        Object obj = nextObject;
        if (nextObject == null) {
            throw new NoSuchElementException();
        }

        // Reads the following object before returning the current one, which keeps the lookahead
        // one step ahead.
        nextObject = readObject();

        return obj;
    }

    public final Object readObject() {
        try {
            return reader.readObject();
        } catch (IOException e) {
            throw new ASN1ParsingException("malformed ASN.1: " + e, e);
        }
    }
}
