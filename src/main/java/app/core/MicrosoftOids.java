/*
 * Constant ASN.1 object identifiers: a root arc and six identifiers derived from it.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface MicrosoftOids {
    
    public static final ASN1ObjectIdentifier MICROSOFT_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.311");
    
    /**
     * branch appends the dotted arcs to the root, so this is 1.3.6.1.4.1.311.20.2; the others
     * follow the same pattern.
     */
    public static final ASN1ObjectIdentifier MS_OID_20_2 = MICROSOFT_OID.branch("20.2");
    public static final ASN1ObjectIdentifier MS_OID_21_1 = MICROSOFT_OID.branch("21.1");
    public static final ASN1ObjectIdentifier MS_OID_21_2 = MICROSOFT_OID.branch("21.2");
    public static final ASN1ObjectIdentifier MS_OID_21_4 = MICROSOFT_OID.branch("21.4");
    public static final ASN1ObjectIdentifier MS_OID_21_7 = MICROSOFT_OID.branch("21.7");
    public static final ASN1ObjectIdentifier MS_OID_21_10 = MICROSOFT_OID.branch("21.10");

}
