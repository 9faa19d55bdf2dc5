/*
 * Wraps one archive timestamp in an ASN.1 EvidenceRecord and returns it as an ERSEvidenceRecord
 * bound to the given digest calculator provider.
 */
package app.core;

import org.bouncycastle.asn1.tsp.EvidenceRecord;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.ers.ERSException;


public class EvidenceRecordBuilder2
{
    public final org.bouncycastle.operator.DigestCalculatorProvider calculatorProvider;

    public EvidenceRecordBuilder2(org.bouncycastle.operator.DigestCalculatorProvider calculatorProvider)
    {
        this.calculatorProvider = calculatorProvider;
    }

    public org.bouncycastle.tsp.ers.ERSEvidenceRecord generate(org.bouncycastle.tsp.ers.ERSArchiveTimeStamp hashTree) throws TSPException, ERSException {

        // The two nulls leave the leading optional fields empty; only the timestamp structure from
        // hashTree is supplied.
        EvidenceRecord evidenceRecord = new EvidenceRecord(null, null, hashTree.toASN1Structure());
 
        return new org.bouncycastle.tsp.ers.ERSEvidenceRecord(evidenceRecord, calculatorProvider);
    }
}
