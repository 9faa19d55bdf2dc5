/*
 * Wraps an object identifier and an ASN.1 value as a two-element sequence whose second element is
 * an explicit context tag [0]. Instances are built directly from the two fields, from a parsed
 * sequence, or through getInstance, and toASN1Primitive writes the same shape back in DER.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * An object identifier paired with an explicitly tagged [0] value.
 */
public class AlgorithmIdentifierHolder
    extends org.bouncycastle.asn1.ASN1Object
{
    public final ASN1ObjectIdentifier algorithm;
    public final ASN1Encodable parameters;

    public AlgorithmIdentifierHolder(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public AlgorithmIdentifierHolder(ASN1Sequence seq)
    {
        algorithm = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        // Takes element 1 as a tagged object and keeps only its inner value. The tag number is not
        // checked, and a sequence with fewer than two elements fails here.
        parameters = ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getObject();
    }

    public static AlgorithmIdentifierHolder getInstance(
        Object obj)
    {
        if (obj instanceof AlgorithmIdentifierHolder)
        {
            return (AlgorithmIdentifierHolder) obj;
        }
        else if (obj != null)
        {
            return new AlgorithmIdentifierHolder(ASN1Sequence.getInstance(obj));
        }

        // Only a null argument reaches this line, so null input yields null rather than an
        // exception.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(algorithm);
        v.add(new DERTaggedObject(true, 0, parameters));
        return new DERSequence(v);
    }

    public ASN1Encodable getParameters()
    {
        return parameters;
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return algorithm;
    }
}
