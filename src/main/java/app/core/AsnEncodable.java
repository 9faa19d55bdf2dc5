package app.core;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * Object that can provide an ASN.1 primitive form of itself.
 */
public interface AsnEncodable
{
    /**
     * Return the underlying ASN.1 object defining this encodable object.
     *
     * @return a base ASN.1 object.
     */
    ASN1Primitive toAsn1Primitive()
        throws IOException;
}
