/*
 * Writes a slice of a byte array as one OCTET STRING by passing it, with the OCTET_STRING tag
 * number, to writeTaggedArray.
 */
package app.core;

import java.io.IOException;

import org.bouncycastle.asn1.BERTags;

/**
 * Writes OCTET STRING elements.
 */
public final class AsnOctets {
    /**
     * Writes len bytes of buf from off as one primitive OCTET STRING, with its tag when withTag is
     * set.
     */
    public static void encodeChunk(ASN1OutputStream out, boolean withTag, byte[] buf, int off, int len) throws IOException {
        out.writeTaggedArray(withTag, BERTags.OCTET_STRING, buf, off, len);
    }
}
