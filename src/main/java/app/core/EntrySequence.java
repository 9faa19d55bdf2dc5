/*
 * getInstance reuses an existing EntrySequence, wraps any other non-null object after
 * ASN1Sequence.getInstance, and returns null for null. toASN1Primitive hands back the stored
 * sequence unchanged.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.Target;
import org.bouncycastle.asn1.x509.Targets;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import java.util.Enumeration;

/**
 * Wraps an ASN.1 sequence whose elements are read back as Targets items.
 */
public class EntrySequence
        extends ASN1Object {
    public ASN1Sequence sequence;

    public EntrySequence(ASN1Sequence asn1Sequence) {
        this.sequence = asn1Sequence;
    }

    /**
     * Wraps the Targets as the single element of a new DER sequence, so getEntries then returns an
     * array of length one.
     */
    public EntrySequence(Targets targetEntry) {
        this.sequence = new DERSequence(targetEntry);
    }

    /**
     * The whole array becomes one Targets element: two Target values still give one entry.
     */
    public EntrySequence(Target[] generalNameEntryArray) {
        this(new Targets(generalNameEntryArray));
    }

    public static EntrySequence getInstance(Object object) {
        if (object instanceof EntrySequence) {
            return (EntrySequence) object;
        }
        if (object != null) {
            return new EntrySequence(ASN1Sequence.getInstance(object));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }

    /**
     * The array is sized from the sequence, and each element is converted with Targets.getInstance
     * in enumeration order.
     */
    public Targets[] getEntries() {
        Targets[] targetEntryArray = new Targets[this.sequence.size()];
        Enumeration enumeration = this.sequence.getObjects();
        int n = 0;
        while (enumeration.hasMoreElements()) {
            targetEntryArray[n++] = Targets.getInstance(enumeration.nextElement());
        }
        return targetEntryArray;
    }
}
