/*
 * Holds a version, a key length, a GF2Matrix and an algorithm identifier, encoded as a DER
 * SEQUENCE in that order. One constructor takes the values directly, and the other parses a
 * sequence by position. getInstance returns an existing instance unchanged, parses any other
 * non-null object and maps null to null. toASN1Primitive writes the four fields back in the layout
 * the parsing constructor reads.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class KeyParameters
    extends ASN1Object
{
    public final int version;
    public final int keyLength;
    public final GF2Matrix keyData;
    public final AlgorithmIdentifier algorithm;

    public KeyParameters(
        int version,
        int keyLength,
        GF2Matrix keyData,
        AlgorithmIdentifier algorithm)
    {
        this.version = version;
        this.keyLength = keyLength;
        // The matrix is rebuilt from its encoding, so the stored matrix is a separate object from
        // the caller's.
        this.keyData = new GF2Matrix(keyData.getEncoded());
        this.algorithm = algorithm;
    }

    public KeyParameters(ASN1Sequence seq)
    {
        // Elements are read at positions 0 to 3. intValueExact throws if a value does not fit in
        // an int, and an element of the wrong type throws ClassCastException.
        this.version = ((ASN1Integer)seq.getObjectAt(0)).intValueExact();
        this.keyLength = ((ASN1Integer)seq.getObjectAt(1)).intValueExact();
        this.keyData = new GF2Matrix(((ASN1OctetString)seq.getObjectAt(2)).getOctets());
        this.algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(3));
    }

    public static KeyParameters getInstance(Object obj)
    {
        if (obj instanceof KeyParameters)
        {
            return (KeyParameters)obj;
        }
        else if (obj != null)
        {
            // ASN1Sequence.getInstance accepts sequences or their encodings and throws for
            // anything else.
            return new KeyParameters(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(new ASN1Integer(version));
        v.add(new ASN1Integer(keyLength));
        // The matrix is written as its own encoding inside an OCTET STRING, matching the parse in
        // the sequence constructor.
        v.add(new DEROctetString(keyData.getEncoded()));
        v.add(algorithm);

        return new DERSequence(v);
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public GF2Matrix getKeyData()
    {
        // Returns the stored matrix itself, not a copy.
        return keyData;
    }

    public int getVersion()
    {
        return version;
    }

    public int getKeyLength()
    {
        return keyLength;
    }
}
