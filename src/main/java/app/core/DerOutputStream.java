/*
 * Forces DER for every primitive: each one is re-encoded with getEncoded(DER), and the bytes go to
 * writeEncoding with withTag, whatever encoding the primitive held.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * An ASN.1 output stream that writes every element in DER.
 */
public class DerOutputStream extends ASN1OutputStream {
    public DerOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void writePrimitive(ASN1Primitive primitive, boolean withTag) throws IOException {
        writeEncoding(primitive.getEncoded(ASN1Encoding.DER), withTag);
    }
}
