/*
 * Holds a URI and a Bouncy Castle CMS MetaData value, builds the MetaData from plain Java values
 * and writes it out through CmsMetaDataWrapper. The string setters convert to ASN.1 strings and
 * funnel into storeMetaData, which replaces any earlier MetaData. metaData stays null until one of
 * them runs.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.DERIA5String;

import java.net.URI;

import org.bouncycastle.asn1.cms.Attributes;
import org.bouncycastle.asn1.cms.MetaData;
import org.bouncycastle.cms.CMSException;

public class MetaDataHolder {

    public URI uri = null;
    public MetaData metaData = null;

    public void writeTo(PemEncryptor out)
            throws CMSException {
        // Wraps the current metaData, which is null if no setter has run, and writes it to out;
        // uri plays no part in the output.
        new CmsMetaDataWrapper(metaData).writeMetaData(out);
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public void setMetaData(boolean publish, String subject, String base64Cert) {
        // Delegates with null attributes, so the stored MetaData carries no extra attribute set.
        setMetaDataWithAttributes(publish, subject, base64Cert, null);
    }

    public final void storeMetaData(boolean publish, ASN1UTF8String subject, ASN1IA5String base64Cert, Attributes attrs) {
        // The four values go to MetaData's constructor positionally, with the flag turned into an
        // ASN1Boolean first.
        metaData = new MetaData(ASN1Boolean.getInstance(publish), subject, base64Cert, attrs);
    }

    public void setMetaDataWithAttributes(boolean publish, String subject, String base64Cert, Attributes attrs) {
        // Null strings are passed on as null rather than becoming empty ASN.1 strings.
        final ASN1UTF8String asn1Subject = subject != null ? new org.bouncycastle.asn1.DERUTF8String(subject) : null;
        final ASN1IA5String asn1Cert = base64Cert  != null ? new DERIA5String(base64Cert) : null;

        storeMetaData(publish, asn1Subject, asn1Cert, attrs);
    }

}
