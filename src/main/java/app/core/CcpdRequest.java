/*
 * Wraps a DVCS request's Data for the CCPD service. The constructor rejects data that carries no
 * message imprint, so toParams wraps an imprint that was present when checked.
 */
package app.core;

import org.bouncycastle.asn1.dvcs.Data;
import org.bouncycastle.dvcs.DVCSConstructionException;

public class CcpdRequest
    extends org.bouncycastle.dvcs.DVCSRequestData
{

    public CcpdRequest(Data dvReq)
        throws DVCSConstructionException
    {
        super(dvReq);

        validate();
    }

    public org.bouncycastle.dvcs.MessageImprint toParams()
    {
        return new org.bouncycastle.dvcs.MessageImprint(data.getMessageImprint());
    }

    /**
     * Throws whenever the imprint is absent, so repeated calls give the same result.
     */
    public final void validate()
            throws DVCSConstructionException
    {
        // messageImprint in CCPD should be present
        if (null == data.getMessageImprint())
        {
            throw new DVCSConstructionException("DVCSRequest.data.messageImprint " +
                "should be specified for CCPD service");
        }

    }
}
