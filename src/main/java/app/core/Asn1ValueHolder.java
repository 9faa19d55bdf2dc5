/*
 * Holds an elliptic-curve point as a DER octet string, plus its decoded form once it is known.
 * Built from a point, it stores the normalized point and its encoding at once. Built from bytes,
 * it keeps a copy of them with the curve, and getParsed decodes them on first use. toASN1Primitive
 * returns the stored octet string.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class Asn1ValueHolder extends ASN1Object {
    public final ASN1OctetString value;

    public ECCurve decoder;
    public ECPoint parsed;

    /**
     * Only the bytes-based constructors set decoder. getParsed never needs decoder for this one,
     * because parsed is already filled in here.
     */
    public Asn1ValueHolder(ECPoint parsed, boolean compressed) {
        this.parsed = parsed.normalize();
        this.value = new org.bouncycastle.asn1.DEROctetString(parsed.getEncoded(compressed));
    }

    public Asn1ValueHolder(ECCurve decoder, ASN1OctetString asn1OctetString) {
        this(decoder, asn1OctetString.getOctets());
    }

    public Asn1ValueHolder(ECCurve decoder, byte[] bytes) {
        this.decoder = decoder;
        this.value = new org.bouncycastle.asn1.DEROctetString(org.bouncycastle.util.Arrays.clone(bytes));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return value;
    }

    /**
     * Decodes lazily and caches the result, so the curve is consulted once. The lock stops two
     * threads from decoding at the same time.
     */
    public synchronized ECPoint getParsed() {
        if (parsed == null) {
            parsed = decoder.decodePoint(value.getOctets()).normalize();
        }
        return parsed;
    }

    /**
     * In the SEC 1 encoding that getEncoded produces, a leading 2 or 3 marks a compressed point
     * and 4 an uncompressed one. Empty bytes give false.
     */
    public boolean isNumericTag() {
        byte[] encoded = value.getOctets();
        if (encoded == null || encoded.length <= 0) {
            return false;
        }
        // true when the first encoded byte is 2 or 3
        return encoded[0] == 2 || encoded[0] == 3;
    }

    public byte[] getValueBytes() {
        return org.bouncycastle.util.Arrays.clone(value.getOctets());
    }
}
