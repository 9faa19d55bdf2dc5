package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public abstract class AbstractAlgorithmHolder implements KeyUnwrapper3 {

    /**
     * Public and non-final, so the value getAlgorithm returns can be replaced after construction.
     */
    public AlgorithmIdentifier algorithmIdentifier;

    public AbstractAlgorithmHolder(AlgorithmIdentifier algorithmIdentifier){
        this.algorithmIdentifier=algorithmIdentifier;
    }

    @Override
    public AlgorithmIdentifier getAlgorithm() {
        return algorithmIdentifier;
    }

}
