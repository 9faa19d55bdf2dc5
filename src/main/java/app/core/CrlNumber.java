/*
 * Wraps a non-negative BigInteger as an ASN.1 object that encodes as an ASN.1 INTEGER.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;

public class CrlNumber extends ASN1Object
{
    public BigInteger value;

    /**
     * Returns the same instance for a CrlNumber and null for null. Anything else is parsed through
     * ASN1Integer.getInstance, so a negative parsed value fails in the constructor.
     */
    public static CrlNumber fromObject(Object o)
    {
        if (o instanceof CrlNumber)
        {
            return (CrlNumber) o;
        }

        if (o != null)
        {
            return new CrlNumber(ASN1Integer.getInstance(o).getValue());
        }

        return null;
    }

    public CrlNumber(BigInteger number)
    {
        // Only values below org.bouncycastle.util.BigIntegers.ZERO are rejected; an equal value passes. A null number
        // throws from compareTo.
        if (org.bouncycastle.util.BigIntegers.ZERO.compareTo(number) > 0)
        {
            throw new IllegalArgumentException("Invalid CRL number : not in (0..MAX)");
        }

        this.value = number;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // A new ASN1Integer is built from the stored value on each call.
        return new ASN1Integer(value);
    }

    public BigInteger getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return "CRLNumber: " + getValue();
    }
}
