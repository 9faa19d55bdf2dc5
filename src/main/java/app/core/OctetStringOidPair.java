/*
 * An ASN.1 pair of an octet string and an object identifier, encoded as a two-element DER sequence
 * with the octet string first. fromObject returns an existing instance unchanged and turns any
 * other non-null value into a sequence through ASN1Sequence.getInstance; null gives null.
 * fromTagged unwraps a tagged sequence and then takes the same path. The sequence constructor
 * reads the elements in the same order toASN1Primitive writes them.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.util.Enumeration;

/**
 * a sequence pair to hold an octet string plus an associated OID.
 */
public class OctetStringOidPair
    extends ASN1Object
{
    public ASN1OctetString octets;
    public ASN1ObjectIdentifier objectIdentifier;

    public static OctetStringOidPair fromObject(Object obj)
    {
        if (obj instanceof OctetStringOidPair)
        {
            return (OctetStringOidPair)obj;
        }

        if (obj != null)
        {
            return new OctetStringOidPair(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static OctetStringOidPair fromTagged(
        ASN1TaggedObject taggedObject, boolean declaredExplicit)
    {
        return fromObject(ASN1Sequence.getInstance(taggedObject, declaredExplicit));
    }

    public OctetStringOidPair(
        ASN1Sequence seq)
    {
        Enumeration             en = seq.getObjects();

        // A sequence whose first element is not an octet string, or whose second is not an
        // identifier, fails with ClassCastException. Fewer than two elements makes nextElement
        // throw NoSuchElementException, and any elements after the second are ignored.
        octets = (ASN1OctetString)en.nextElement();
        objectIdentifier = (ASN1ObjectIdentifier)en.nextElement();
    }

    public OctetStringOidPair(
        byte[]                  octets,
        ASN1ObjectIdentifier    objectIdentifier)
    {
        this.octets = new org.bouncycastle.asn1.DEROctetString(octets);
        this.objectIdentifier = objectIdentifier;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        // This order must match the one the sequence constructor reads, or a pair that is encoded
        // and then parsed back would fail its casts.
        v.add(octets);
        v.add(objectIdentifier);

        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getObjectIdentifier()
    {
        return objectIdentifier;
    }

    public byte[] getOctets()
    {
        // Returns a copy, so changes the caller makes don't reach the stored octet string.
        return org.bouncycastle.util.Arrays.clone(octets.getOctets());
    }
}
