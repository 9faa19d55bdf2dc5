/*
 * Abstract base that keeps the AlgorithmIdentifier passed to its constructor and returns it
 * unchanged from getAlgorithm to meet the AlgorithmHolder contract.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public abstract class AlgorithmIdentifierHolder2
    implements AlgorithmHolder
{
    public AlgorithmIdentifier algorithm;

    public AlgorithmIdentifierHolder2(AlgorithmIdentifier algorithm)
    {
        this.algorithm = algorithm;
    }

    @Override
    public AlgorithmIdentifier getAlgorithm()
    {
        return this.algorithm;
    }
}
