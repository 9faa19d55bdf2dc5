/*
 * Holds an optional Bouncy Castle AlgorithmIdentifier together with an arbitrary payload. The
 * one-argument constructor leaves the identifier null, and the byte-array constructor stores the
 * array reference itself as the payload.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class AlgorithmValue {
    public AlgorithmIdentifier algorithm;
    public Object payload;

    public AlgorithmValue(Object payload)
    {
        this.algorithm = null;
        this.payload = payload;
    }

    public AlgorithmValue(AlgorithmIdentifier algorithm, Object payload)
    {
        this.algorithm = algorithm;
        this.payload = payload;
    }

    public AlgorithmValue(AlgorithmIdentifier algorithm, byte[] payload)
    {
        this.algorithm = algorithm;
        this.payload = payload;
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public Object getPayload()
    {
        return payload;
    }
}
