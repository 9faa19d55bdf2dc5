/*
 * Parses a CMS authenticated-data structure from a stream or byte array, on top of the
 * content-info parsing inherited from CmsContentInfoParser. The constructor reads the originator
 * info, recipient infos, MAC algorithm and optional digest algorithm, then builds the recipient
 * store over the encapsulated content stream. When a digest algorithm is present, a digest
 * calculator provider is required, and recipients fetch the authenticated attributes lazily. The
 * remaining fields are filled on demand by getters that cache what they read, and getMac loads the
 * authenticated attributes before the MAC, the order in which they appear in the structure.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1OctetStringParser;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1SetParser;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.AuthAttributesProvider;
import org.bouncycastle.cms.OriginatorInformation;
import org.bouncycastle.operator.DigestCalculatorProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.AuthenticatedDataParser;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.ContentInfoParser;
import org.bouncycastle.asn1.cms.OriginatorInfo;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * containing class for an CMS Authenticated Data object
 */
public class CmsAuthenticatedDataParser
    extends CmsContentInfoParser
{
    public AuthenticatedDataParser dataParser;
    public HolderStore    recipientInfos;
    public AlgorithmIdentifier macAlgorithm;
    public OriginatorInformation originatorInfo;

    /**
     * Both read flags are inverted: true means the field has not been read yet, and false means it
     * has been consumed.
     */
    public boolean authAttrsRead;
    public ASN1Set authAttrSet;
    public AttributeTable authAttributes;
    /**
     * The cached MAC octets; getMac hands out only copies.
     */
    public byte[]       mac;
    public boolean      unauthAttrsRead;
    public AttributeTable unauthenticatedAttributes;

    public CmsAuthenticatedDataParser(InputStream authData)
        throws CMSException, IOException
    {
        // Without a provider, parsing throws CMSException if the data carries a digest algorithm.
        this(authData, null);
    }

    public CmsAuthenticatedDataParser(InputStream authData, DigestCalculatorProvider digestCalculatorProvider)
        throws CMSException, IOException
    {
        super(authData);

        this.authAttrsRead = true;
        this.unauthAttrsRead = true;

        // The content-info content must be a SEQUENCE, or this cast fails.
        this.dataParser = new AuthenticatedDataParser((ASN1SequenceParser)_contentInfo.getContent(BERTags.SEQUENCE));

           OriginatorInfo origInfo = dataParser.getOriginatorInfo();

        if (origInfo != null)
        {
            this.originatorInfo = new OriginatorInformation(origInfo);
        }

        // Turns the recipient infos into a full ASN1Set here, before the encapsulated content is
        // reached.
        ASN1Set recipientInfoSet = ASN1Set.getInstance(dataParser.getRecipientInfos().toASN1Primitive());
        this.macAlgorithm = dataParser.getMacAlgorithm();
        AlgorithmIdentifier digestAlgorithm = dataParser.getDigestAlgorithm();
        // A digest algorithm that is present makes a digest calculator provider mandatory.
        if (digestAlgorithm != null)
        {
            if (digestCalculatorProvider == null)
            {
                throw new CMSException("a digest calculator provider is required if authenticated attributes are present");
            }

             final ContentInfoParser data = dataParser.getEncapsulatedContentInfo();
             // The content is not read here. Its octet stream is wrapped in ProcessableInputStream
             // and handed to the readable built next.
             final InputStream digInputStream =
                     ((ASN1OctetStringParser) data.getContent(BERTags.OCTET_STRING)).getOctetStream();

            try
            {
                EnvelopedHelper.DigestAuthenticatedReadable authGen = new EnvelopedHelper.DigestAuthenticatedReadable(
                        digestCalculatorProvider.get(digestAlgorithm), data.getContentType(),
                        new ProcessableInputStream(digInputStream));

                // The attribute provider defers reading: recipients call getAuthAttributes, which
                // reads and caches the set through readAuthAttrSet.
                recipientInfos = EnvelopedHelper.buildAuthenticatedRecipientStore(recipientInfoSet, macAlgorithm, authGen, new AuthAttributesProvider()
                {
                    @Override
                    public boolean isAead()
                    {
                        return false;
                    }

                    @Override
                    public ASN1Set getAuthAttributes()
                    {
                        try
                        {
                            return readAuthAttrSet();
                        }
                        catch (IOException e)
                        {
                            // The interface method cannot throw IOException, so parse failures
                            // surface as an unchecked IllegalStateException.
                            throw new IllegalStateException("can't parse authenticated attributes!");
                        }
                    }
                });
            }
            catch (OperatorCreationException e)
            {
                // A failure to obtain a calculator for the digest algorithm is rethrown as
                // CMSException, with the original exception as its cause.
                throw new CMSException("unable to create digest calculator: " + e.getMessage(), e);
            }
        }
        else
        {
             final ContentInfoParser data = dataParser.getEncapsulatedContentInfo();
             final InputStream digInputStream =
                     ((ASN1OctetStringParser) data.getContent(BERTags.OCTET_STRING)).getOctetStream();

            // Without a digest algorithm, no attribute provider is passed, and the readable gets
            // the MAC algorithm, content type and content stream.
            EnvelopedHelper.AuthenticatedReadable authGen = new EnvelopedHelper.AuthenticatedReadable(macAlgorithm, data.getContentType(), new ProcessableInputStream(digInputStream));

            this.recipientInfos = EnvelopedHelper.buildRecipientStore(recipientInfoSet, macAlgorithm, authGen);
        }
    }

    public CmsAuthenticatedDataParser(byte[] authData)
        throws CMSException, IOException
    {
        this(new ByteArrayInputStream(authData));
    }

    public CmsAuthenticatedDataParser(byte[] authData, DigestCalculatorProvider digestCalculatorProvider)
        throws CMSException, IOException
    {
        this(new ByteArrayInputStream(authData), digestCalculatorProvider);
    }

    public byte[] getMacAlgorithmParameters()
    {
        try
        {
           // Returns null when the MAC algorithm has no parameters; any encoding failure becomes a
           // RuntimeException.
           return encodeObject(macAlgorithm.getParameters());
        }
        catch (Exception e)
        {
           throw new RuntimeException("exception getting encryption parameters " + e);
        }
    }

    /**
     * Null gives null; otherwise the result is the encoding of the object's ASN.1 primitive form.
     */
    public final byte[] encodeObject(ASN1Encodable obj)
        throws IOException
    {
        if (obj != null)
        {
            return obj.toASN1Primitive().getEncoded();
        }

        return null;
    }

    /**
     * Reads the authenticated-attribute field at most once. The first call clears authAttrsRead,
     * and later calls return the cached set, which stays null if the field was absent.
     */
    public final ASN1Set readAuthAttrSet()
        throws IOException
    {
        if (authAttributes == null && authAttrsRead)
        {
            ASN1Encodable o = dataParser.getAuthAttrs();
            if (o != null)
            {
                authAttrSet = (ASN1Set)o.toASN1Primitive();
            }
            authAttrsRead = false;
        }
        return authAttrSet;
    }


    /**
     * return the message digest attribute value - null if there are no authenticated attributes.
     */
    public byte[] getMessageDigest()
    {
        // Uses only the cached table, so this returns null until getAuthAttributes has built it.
        return authAttributes != null ? ASN1OctetString.getInstance(authAttributes.get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets() : null;
    }

    public AttributeTable getAuthAttributes()
        throws IOException
    {
        // Builds the table from readAuthAttrSet only while authAttrsRead is still true.
        if (authAttributes == null && authAttrsRead)
        {
            ASN1Set authAttrSet = readAuthAttrSet();
            if (authAttrSet != null)
            {
                authAttributes = new AttributeTable(authAttrSet);
            }
        }
        return authAttributes;
    }

    public byte[] getMac()
        throws IOException
    {
        // Reads the MAC from the parser once and caches it, consuming the attribute field that
        // comes before it first.
        if (mac == null)
        {
            // gets the authAttrs
            getAuthAttributes();
            this.mac = dataParser.getMac().getOctets();
        }

        // Returns a copy so callers cannot change the cached MAC.
        return org.bouncycastle.util.Arrays.clone(mac);
    }

    public String getMacAlgOID()
    {
        // Returns the MAC algorithm's OID as dotted-number text.
        return macAlgorithm.getAlgorithm().toString();
    }

    public AlgorithmIdentifier getMacAlgorithm()
    {
        return macAlgorithm;
    }

    public OriginatorInformation getOriginatorInfo2()
    {
        return originatorInfo;
    }

    public HolderStore getRecipientInfos()
    {
        return recipientInfos;
    }

    /**
     * Return a table of the unauthenticated attributes indexed by the OID of the attribute.
     */
    public AttributeTable getUnauthAttributes()
        throws IOException
    {
        // Reads the unauthenticated attributes once. The flag is cleared before parsing, so a
        // failure partway through is not retried, and later calls return null.
        if (unauthenticatedAttributes == null && unauthAttrsRead)
        {
            ASN1SetParser asn1SetParser = dataParser.getUnauthAttrs();
            unauthAttrsRead = false;
            if (asn1SetParser != null)
            {
                ASN1EncodableVector v = new ASN1EncodableVector();
                ASN1Encodable o;

                while ((o = asn1SetParser.readObject()) != null)
                {
                    // Each element must be a sequence parser, one per attribute, or the cast
                    // fails; it is turned into its full ASN.1 form before being collected.
                    ASN1SequenceParser seqParser = (ASN1SequenceParser)o;

                    v.add(seqParser.toASN1Primitive());
                }

                unauthenticatedAttributes = new AttributeTable(new EncodedSet(v));
            }
        }
        return unauthenticatedAttributes;
    }
}
