package app.core;

import org.bouncycastle.util.io.Streams;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the sender's public key as an encoded point.
 */
public class SenderPublicKeyReader
    implements org.bouncycastle.crypto.KeyParser
{
    public org.bouncycastle.crypto.params.ECDomainParameters curve;

    public SenderPublicKeyReader(org.bouncycastle.crypto.params.ECDomainParameters curve)
    {
        this.curve = curve;
    }

    /**
     * Read the sender's public key in encoded point format from inputStream.
     *
     * @param inputStream input stream to read from.
     * @return the public key parameters.
     * @throws IOException on read errors, or garbage input.
     */
    @Override
    public org.bouncycastle.crypto.params.AsymmetricKeyParameter readKey(InputStream inputStream)
        throws IOException
    {
        // read() returns -1 at end of stream, which falls through to the invalid encoding error.
        int head = inputStream.read();
        if (head == 0) {
            throw new IOException("Sender's public key invalid.");
        }

        byte[] encEntry;
        if (head == 4 || head == 6 || head == 7) {
            // Prefix byte plus both coordinates: a 256-bit field gives (256 + 7) / 8 = 32, so 65
            // bytes in all.
            encEntry = new byte[(curve.getCurve().getFieldSize() + 7) / 8 * 2 + 1];
        } else if (head == 2 || head == 3) {
            // we have compression specified
            encEntry = new byte[(curve.getCurve().getFieldSize() + 7) / 8 + 1];
        } else {
            throw new IOException("Sender's public key has invalid point encoding 0x" + Integer.toString(head, 16));
        }
        // decodePoint receives the whole encoding, prefix byte included.
        encEntry[0] = (byte) head;
        Streams.readFully(inputStream, encEntry, 1, encEntry.length - 1);
        return new org.bouncycastle.crypto.params.ECPublicKeyParameters(curve.getCurve().decodePoint(encEntry), curve);
    }
}
