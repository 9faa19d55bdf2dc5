/*
 * Elliptic-curve domain parameters that also carry a name. Each constructor passes the curve, base
 * point, order and, when given, the cofactor and seed straight to the parent, then stores the
 * name.
 */
package app.core;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.crypto.params.ECDomainParameters;

import java.math.BigInteger;

public class NamedDomainParameters
    extends ECDomainParameters
{
    /**
     * Public and mutable, so the name can change after construction.
     */
    public String name;

    public NamedDomainParameters(String name, ECCurve curve, ECPoint g, BigInteger n)
    {
        super(curve, g, n);
        this.name = name;
    }

    public NamedDomainParameters(String name, ECCurve curve, ECPoint g, BigInteger n, BigInteger h)
    {
        super(curve, g, n, h);
        this.name = name;
    }

    public NamedDomainParameters(String name, ECCurve curve, ECPoint g, BigInteger n, BigInteger h,
             byte[] seed)
    {
        super(curve, g, n, h, seed);
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
