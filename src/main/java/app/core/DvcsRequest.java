/*
 * Builds DVCS requests for the CCPD service. The constructor fixes that service type, and
 * createRequest wraps a message imprint's ASN.1 form in a Data item before the base builder
 * assembles the request.
 */
package app.core;

import org.bouncycastle.asn1.dvcs.DVCSRequestInformationBuilder;
import org.bouncycastle.asn1.dvcs.Data;
import org.bouncycastle.asn1.dvcs.ServiceType;
import org.bouncycastle.dvcs.DVCSException;

public class DvcsRequest
    extends org.bouncycastle.dvcs.DVCSRequestBuilder
{
    public DvcsRequest()
    {
        super(new DVCSRequestInformationBuilder(ServiceType.CCPD));
    }


    public org.bouncycastle.dvcs.DVCSRequest createRequest(org.bouncycastle.dvcs.MessageImprint params)
        throws DVCSException
    {
        Data message = new Data(params.toASN1Structure());


        return createDVCRequest(message);
    }
}
