/*
 * Reads the issuer or subject alternative name extension of an X.509 certificate and turns it into
 * an unmodifiable collection of two-element lists, each holding the GeneralName tag as an Integer
 * followed by a value whose Java type depends on the tag. Both public getters fetch the raw
 * extension bytes and hand them to parseGeneralNames, which uses parseOctets to unwrap them.
 */
package app.core;

import org.bouncycastle.asn1.x509.Extension;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;

import java.io.IOException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;


public class CertExtensionParser {

    public static ASN1Primitive parseOctets(byte[] octets) throws IOException {
        // getExtensionValue returns a DER OCTET STRING wrapping the encoded extension, so the
        // bytes are parsed twice: once to get the octet string, then again to decode its contents.
        return ASN1Primitive.fromByteArray(((ASN1OctetString) ASN1Primitive.fromByteArray(octets)).getOctets());
    }

    public static Collection parseGeneralNames(byte[] octets) throws CertificateParsingException {
        // A certificate without the extension yields an empty immutable list rather than null.
        if (octets == null) {
            return Collections.EMPTY_LIST;
        } else {
            try {
                ArrayList<ArrayList<?>> temp = new ArrayList<>();
                Enumeration gnEnum = ASN1Sequence.getInstance(parseOctets(octets)).getObjects();
                while (gnEnum.hasMoreElements()) {
                    GeneralName generalName = GeneralName.getInstance(gnEnum.nextElement());
                    ArrayList<Object> item = new ArrayList<>();
                    item.add(org.bouncycastle.util.Integers.valueOf(generalName.getTagNo()));
                    switch (generalName.getTagNo()) {
                        // otherName, x400Address and ediPartyName (tags 0, 3 and 5) have no plain
                        // string form and are kept as ASN.1 primitives.
                        case 0:
                        case 3:
                        case 5: {
                            item.add(generalName.getName().toASN1Primitive());
                            break;
                        }
                        // rfc822Name, dNSName and uniformResourceIdentifier (tags 1, 2 and 6) are
                        // ASN.1 strings, returned as Java strings.
                        case 1:
                        case 2:
                        case 6: {
                            item.add(((org.bouncycastle.asn1.ASN1String) generalName.getName()).getString());
                            break;
                        }
                        // directoryName (tag 4) is rendered as the string form of an X500Name.
                        case 4: {
                            item.add(X500Name.getInstance(generalName.getName()).toString());
                            break;
                        }
                        // iPAddress (tag 7) is returned as raw octets, for example 4 bytes for an
                        // IPv4 address.
                        case 7: {
                            item.add((ASN1OctetString.getInstance(generalName.getName())).getOctets());
                            break;
                        }
                        // registeredID (tag 8) becomes its dotted OID string.
                        case 8: {
                            item.add(ASN1ObjectIdentifier.getInstance(generalName.getName()).getId());
                            break;
                        }
                        default: {
                            // Any other tag is rejected; this IOException is caught below and
                            // rethrown as a CertificateParsingException.
                            throw new IOException("Bad tag number: " + generalName.getTagNo());
                        }
                    }
                    temp.add(item);
                }
                return Collections.unmodifiableCollection(temp);
            } catch (Exception exception) {
                throw new CertificateParsingException(exception.getMessage());
            }
        }
    }

    public static Collection getIssuerAlternativeNames(X509Certificate cert) throws CertificateParsingException {
        return parseGeneralNames(cert.getExtensionValue(Extension.issuerAlternativeName.getId()));
    }

    public static Collection getSubjectAlternativeNames(X509Certificate cert) throws CertificateParsingException {
        return parseGeneralNames(cert.getExtensionValue(Extension.subjectAlternativeName.getId()));
    }
}
