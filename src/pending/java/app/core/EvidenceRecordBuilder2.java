package app.core;

import org.bouncycastle.asn1.tsp.EvidenceRecord;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.ers.ERSException;


public class EvidenceRecordBuilder2
{
    public final l90 calculatorProvider;

    public EvidenceRecordBuilder2(l90 calculatorProvider)
    {
        this.calculatorProvider = calculatorProvider;
    }

    public yi0 generate(ri0 hashTree) throws TSPException, ERSException {

        // The first two constructor arguments are always null. Only the hash tree's value fills
        // the record.
        EvidenceRecord evidenceRecord = new EvidenceRecord(null, null, hashTree.OooO());
 
        // The result carries the same calculator provider that was given at construction.
        return new yi0(evidenceRecord, calculatorProvider);
    }
}
