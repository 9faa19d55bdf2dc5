/*
 * An IA5 string that copies another IA5 string's text and adds a label in front of it when
 * printed.
 */
package app.core;

import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.DERIA5String;

public class NetscapeRevocationUrl
    extends DERIA5String
{
    public NetscapeRevocationUrl(ASN1IA5String str)
    {
        super(str.getString());
    }

    @Override
    public String toString()
    {
        return "NetscapeRevocationURL: " + getString();
    }
}
