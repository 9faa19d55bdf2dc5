/*
 * Models an ASN.1 structure whose three elements come in a fixed order: an algorithm identifier,
 * key-derivation parameters and an octet string of encrypted key bytes. It is built from a parsed
 * sequence or from its parts. toASN1Primitive writes the same three elements back as a DER
 * sequence, so reading and writing match by position.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class KeyEnvelope
    extends ASN1Object
{
    public final AlgorithmIdentifier algorithmIdentifier;
    public final org.bouncycastle.asn1.pkcs.KeyDerivationFunc keyParams;
    public final ASN1OctetString encryptedData;

    public KeyEnvelope(
        ASN1Sequence seq
    )
    {
        // Elements are read by index 0, 1 and 2; any extra elements are ignored, and a wrong
        // element type makes the matching getInstance call fail.
        this.algorithmIdentifier = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        this.keyParams = org.bouncycastle.asn1.pkcs.KeyDerivationFunc.getInstance(seq.getObjectAt(1));
        this.encryptedData = ASN1OctetString.getInstance(seq.getObjectAt(2));
    }

    public KeyEnvelope(
        AlgorithmIdentifier algorithmIdentifier,
        org.bouncycastle.asn1.pkcs.KeyDerivationFunc keyParams,
        byte[]                     encryptedData
    )
    {
        this.algorithmIdentifier = algorithmIdentifier;
        this.keyParams = keyParams;
        // The caller's array goes through org.bouncycastle.util.Arrays.clone before wrapping, so the envelope does
        // not hold the caller's array reference.
        this.encryptedData = new org.bouncycastle.asn1.DEROctetString(org.bouncycastle.util.Arrays.clone(encryptedData));
    }

    /**
     * Returns the argument itself if it is already a KeyEnvelope, null for null, and otherwise
     * parses it as a sequence.
     */
    public static KeyEnvelope getInstance(Object o)
    {
        if (o instanceof KeyEnvelope)
        {
            return (KeyEnvelope) o;
        }

        if (o != null)
        {
            return new KeyEnvelope(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        v.add(algorithmIdentifier);
        v.add(keyParams);
        v.add(encryptedData);

        return new DERSequence(v);
    }

    public AlgorithmIdentifier getAlgorithmIdentifier()
    {
        return algorithmIdentifier;
    }

    public byte[] getEncryptedKey()
    {
        // Returns a fresh copy, so changing the result leaves the stored octets unchanged.
        return org.bouncycastle.util.Arrays.clone(encryptedData.getOctets());
    }

    public org.bouncycastle.asn1.pkcs.KeyDerivationFunc getKeyParams()
    {
        return keyParams;
    }
}
