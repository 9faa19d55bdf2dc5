/*
 * Holds an elliptic curve private key as a DER SEQUENCE of version, private key octets, and
 * optional explicitly tagged [0] parameters and [1] public key. Constructors either build that
 * sequence from a BigInteger or wrap an already parsed sequence. Accessors read everything back
 * from the one stored sequence: the key by position, the optional fields by scanning for their
 * context tags.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.math.BigInteger;
import java.util.Enumeration;

/**
 * the elliptic curve private key object
 */
public class EcPrivateKeyStructure
    extends org.bouncycastle.asn1.ASN1Object
{
    /**
     * The only state; every accessor and toASN1Primitive read from it, so index 0 must be the
     * version and index 1 the key octets.
     */
    public ASN1Sequence    sequence;

    public EcPrivateKeyStructure(
        int     orderBitLength,
        BigInteger privateKey,
        ASN1BitString publicKey,
        ASN1Encodable ASN1Encodable)
    {
        // Writes the key as exactly (orderBitLength + 7) / 8 unsigned bytes, so a 256-bit order
        // gives 32 bytes and a smaller key gets leading zeros; getPrivateKey drops them again by
        // reading the octets as positive.
        byte[] bytes = org.bouncycastle.util.BigIntegers.asUnsignedByteArray((orderBitLength + 7) / 8, privateKey);
        ASN1EncodableVector v = new ASN1EncodableVector(4);

        v.add(new ASN1Integer(1L));
        v.add(new org.bouncycastle.asn1.DEROctetString(bytes));

        // Parameters are added before the public key, so tag [0] precedes [1]; both use explicit
        // tagging, which getTaggedObject relies on when unwrapping.
        if (ASN1Encodable != null)
        {
            v.add(new DERTaggedObject(true, 0, ASN1Encodable));
        }

        if (publicKey != null)
        {
            v.add(new DERTaggedObject(true, 1, publicKey));
        }

        sequence = new DERSequence(v);
    }

    public EcPrivateKeyStructure(
        int     orderBitLength,
        BigInteger privateKey,
        ASN1Encodable ASN1Encodable)
    {
        this(orderBitLength, privateKey, null, ASN1Encodable);
    }

    public EcPrivateKeyStructure(
        int     orderBitLength,
        BigInteger privateKey)
    {
        byte[] bytes = org.bouncycastle.util.BigIntegers.asUnsignedByteArray((orderBitLength + 7) / 8, privateKey);
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(new ASN1Integer(1L));
        v.add(new org.bouncycastle.asn1.DEROctetString(bytes));

        sequence = new DERSequence(v);
    }

    public EcPrivateKeyStructure(
        BigInteger privateKey,
        ASN1Encodable ASN1Encodable)
    {
        this(privateKey, null, ASN1Encodable);
    }

    public EcPrivateKeyStructure(
        BigInteger privateKey)
    {
        // Sizing from the key's own bit length gives its minimal byte length, so a key with
        // leading zero bytes encodes shorter than one sized from the curve order.
        this(privateKey.bitLength(), privateKey);
    }

    public EcPrivateKeyStructure(
        BigInteger privateKey,
        ASN1BitString publicKey,
        ASN1Encodable ASN1Encodable)
    {
        this(privateKey.bitLength(), privateKey, publicKey, ASN1Encodable);
    }

    /**
     * Stores the sequence as given, without checking its layout.
     */
    public EcPrivateKeyStructure(ASN1Sequence ASN1Sequence)
    {
        this.sequence = ASN1Sequence;
    }

    /**
     * Returns an existing instance unchanged, wraps anything ASN1Sequence.getInstance accepts, and
     * returns null for null input.
     */
    public static EcPrivateKeyStructure getInstance(Object obj)
    {
        if (obj instanceof EcPrivateKeyStructure)
        {
            return (EcPrivateKeyStructure)obj;
        }

        if (obj != null)
        {
            return new EcPrivateKeyStructure(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public BigInteger getPrivateKey()
    {
        ASN1OctetString octs = (ASN1OctetString)sequence.getObjectAt(1);

        return new BigInteger(1, octs.getOctets());
    }

    public ASN1BitString getPublicKey()
    {
        // 3 is the universal BIT STRING tag
        return (ASN1BitString)getTaggedObject(1, 3);
    }

    public ASN1Primitive getParametersPrimitive()
    {
        return getParameters().toASN1Primitive();
    }

    public ASN1Primitive getParameters()
    {
        return getTaggedObject(0, -1);
    }

    /**
     * Returns the first element with the given context tag, or null if there is none. A negative
     * index returns the explicit content as is; otherwise the content is read as the universal
     * type with that tag number.
     */
    public final ASN1Primitive getTaggedObject(int tagNo, int index)
    {
        Enumeration<?> e = sequence.getObjects();
        while (e.hasMoreElements())
        {
            ASN1Encodable object = (ASN1Encodable)e.nextElement();
            if (object instanceof ASN1TaggedObject)
            {
                ASN1TaggedObject en = (ASN1TaggedObject)object;
                if (en.hasContextTag(tagNo))
                {
                    return index < 0 ? en.getBaseObject().toASN1Primitive() : en.getBaseUniversal(true, index);
                }
            }
        }

        return null;
    }

    /**
     * 
    EcPrivateKey ::= SEQUENCE {
      version INTEGER {ecPrivkeyVer1(1)} (ecPrivkeyVer1),
      privateKey OCTET STRING,
      parameters [0] Parameters OPTIONAL,
      publicKey  [1] BIT STRING OPTIONAL
    }
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return sequence;
    }
}
