package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public abstract class AbstractAlgorithmHolder implements ws1 {

    /**
     * Public and non-final, so the value OooO00o returns can be replaced after construction.
     */
    public AlgorithmIdentifier algorithmIdentifier;

    public AbstractAlgorithmHolder(AlgorithmIdentifier algorithmIdentifier){
        this.algorithmIdentifier=algorithmIdentifier;
    }

    @Override
    public AlgorithmIdentifier OooO00o() {
        return algorithmIdentifier;
    }

}
