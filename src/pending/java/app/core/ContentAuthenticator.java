/*
 * Streams a CMS AuthenticatedData structure. open writes the ContentInfo and AuthenticatedData
 * headers up to the encapsulated content and returns an AuthenticatedDataStream, which receives
 * the content. Closing that stream ends the content and appends optional authenticated attributes,
 * the MAC from the ContentSigner and optional unauthenticated attributes. Without authenticated
 * attributes the MAC stream receives the content itself; with them, the content goes to the
 * attribute provider and the MAC covers the DER-encoded attribute set.
 */
package app.core;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERSet;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cms.RecipientInfoGenerator;
import org.bouncycastle.operator.ContentSigner;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.cms.AuthenticatedData;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.cms.CMSException;

public class ContentAuthenticator extends CmsAuthGenerator
{
    /**
     * Passed to the octet-string stream that open creates; it stays 0 until setBufferSize is
     * called.
     */
    public int bufferSize;
    /**
     * Overwritten by every call to open; each returned stream keeps its own reference.
     */
    public ContentSigner keyProvider;
    /**
     * Decides only the recipient info set's encoding; false, meaning DER, by default.
     */
    public boolean useBer;

    /**
     * Forwards writes unchanged, so the structure stays incomplete until close writes everything
     * that follows the content.
     */
    public class AuthenticatedDataStream
            extends OutputStream
    {
        public ContentSigner keyProvider;
        public PemEncryptor authAttributes;
        public ASN1ObjectIdentifier  contentType;
        public OutputStream delegateStream;
        public BerSequenceWriter outerSequence;
        public BerSequenceWriter macSequence;
        public BerSequenceWriter contentSequence;

        public AuthenticatedDataStream(
                ContentSigner                        kekGenerator,
                PemEncryptor         authAttributes,
                ASN1ObjectIdentifier                 contentType,
                OutputStream                                bOut,
                BerSequenceWriter                            cGen,
                BerSequenceWriter                            envGen,
                BerSequenceWriter                              eiGen)
        {
            this.keyProvider = kekGenerator;
            this.authAttributes = authAttributes;
            this.contentType = contentType;
            this.delegateStream = bOut;
            this.outerSequence = cGen;
            this.macSequence = envGen;
            this.contentSequence = eiGen;
        }

        @Override
        public void write(
                int b)
                throws IOException
        {
            delegateStream.write(b);
        }

        @Override
        public void write(
                byte[] bytes)
                throws IOException
        {
            delegateStream.write(bytes);
        }

        @Override
        public void write(
                byte[] bytes,
                int off,
                int len)
                throws IOException
        {
            delegateStream.write(bytes, off, len);
        }

        @Override
        public void close()
                throws IOException
        {
            // The content and its enclosing sequence must end before the attributes and MAC that
            // follow them are written.
            delegateStream.close();
            contentSequence.close();

            Map parameters;

            if (authAttributes != null)
            {
                // The map is built from the content type, both providers' algorithm identifiers
                // and the data from authAttributes; the same map later goes to the unauthenticated
                // generator.
                parameters = Collections.unmodifiableMap(buildParameters(
                    contentType, authAttributes.getAlgorithmIdentifier(), keyProvider.getAlgorithmIdentifier(), authAttributes.getData()));

                // Created lazily and kept on the enclosing generator, so later streams reuse it.
                if (authGenerator == null)
                {
                    authGenerator = new DefaultAttributesGenerator();
                }

                Asn1Base asn1Set = new DERSet(authGenerator.getAttributes(parameters).toASN1EncodableVector());

                // The MAC covers exactly these DER bytes of the attribute set, and the same set is
                // then stored under implicit tag 2.
                OutputStream sOut = keyProvider.getOutputStream();

                sOut.write(asn1Set.getEncoded("DER"));

                sOut.close();


                // load the authAttributes
                this.macSequence.addObject(new DERTaggedObject(false, 2, asn1Set));
            }
            else
            {
                parameters = Collections.EMPTY_MAP;
            }


            // mac
            byte[] mac = keyProvider.getSignature();
            this.macSequence.addObject(new org.bouncycastle.asn1.DEROctetString(mac));

            // Unauthenticated attributes are optional, go under implicit tag 3 and are written
            // after the MAC, so the MAC does not cover them.
            if (unauthGenerator != null)
            {
                this.macSequence.addObject(new DERTaggedObject(false, 3, new BERSet(unauthGenerator.getAttributes(parameters).toASN1EncodableVector())));
            }

            // Inner sequences are closed before outer ones so that the nesting of the encoding
            // ends in order.
            this.macSequence.close();     // mac
            this.outerSequence.close();   // content
        }

    }

    public OutputStream openContent(
            ASN1ObjectIdentifier plainContentType,
            OutputStream         rawContent,
            ContentSigner        keyProvider)
            throws CMSException
    {
        // Opens with no attribute provider, so the MAC stream receives the content bytes directly.
        return open(plainContentType, rawContent, keyProvider, null);
    }

    public OutputStream openData(
            OutputStream         rawContent,
            ContentSigner        keyProvider)
            throws CMSException
    {
        return openContent(CMSObjectIdentifiers.data, rawContent, keyProvider);
    }

    public OutputStream openAuthenticatedData(
            OutputStream                         content,
            ContentSigner                        keyProvider,
            PemEncryptor         authAttributes)
            throws CMSException
    {
        // Uses the data content type; with authAttributes, the content is routed to that provider
        // instead of the MAC stream.
        return open(CMSObjectIdentifiers.data, content, keyProvider, authAttributes);
    }

    public OutputStream open(
            ASN1ObjectIdentifier                 contentType,
            OutputStream                         bOut,
                            ContentSigner        keyProvider,
                            PemEncryptor         sigProvider)
            throws CMSException
    {
        this.keyProvider = keyProvider;

        try
        {
            ASN1EncodableVector kekRecipientInfo = new ASN1EncodableVector();

            // Each recipient generator contributes one recipient info, built from the key
            // provider's key.
            for (RecipientInfoGenerator recipient : (List<RecipientInfoGenerator>) recipientGenerators)
            {
                kekRecipientInfo.OooO00o(recipient.generate(keyProvider.getKey()));
            }


            BerSequenceWriter           cGen, envGen, eiGen;

            cGen = new BerSequenceWriter(bOut);

            // ContentInfo
            cGen.addObject(CMSObjectIdentifiers.authenticatedData);

            envGen = new BerSequenceWriter(cGen.getRawOutputStream(), 0, true);

            // version CMSVersion,
            envGen.addObject(new ASN1Integer(AuthenticatedData.calculateVersion(originatorInfo)));

            // The version above depends on originatorInfo, which is itself written only when
            // present, under implicit tag 0.
            if (originatorInfo != null)
            {

                envGen.addObject(new DERTaggedObject(false, 0, originatorInfo));
            }


            // The recipient set skips addObject and is written as raw encoded bytes.
            if (useBer)
            {
                envGen.getRawOutputStream().write(new BERSet(kekRecipientInfo).getEncoded());
            }
            else
            {
                envGen.getRawOutputStream().write(new DERSet(kekRecipientInfo).getEncoded());
            }
            // macAlgorithm

            envGen.getRawOutputStream().write(keyProvider.getAlgorithmIdentifier().getEncoded());

            // The algorithm identifier under implicit tag 1 appears only when an attribute
            // provider is given.
            if (sigProvider != null)
            {
                envGen.addObject(new DERTaggedObject(false, 1, sigProvider.getAlgorithmIdentifier()));
            }


            eiGen = new BerSequenceWriter(envGen.getRawOutputStream());
            eiGen.addObject(contentType);

            // create an output stream that is capable of hashing the data
            bOut = CmsStreams.createOctetOutputStream(eiGen.getRawOutputStream(), 0, true, bufferSize);

            // The content stream is paired in a TeeOutputStream with sigProvider's stream when one
            // is given and otherwise with the MAC stream.
            if (sigProvider != null)
            {
                return new AuthenticatedDataStream(keyProvider, sigProvider, contentType, new TeeOutputStream(bOut, sigProvider.getOutputStream()), cGen, envGen, eiGen);
            }
            else
            {
                return new AuthenticatedDataStream(keyProvider, null, contentType, new TeeOutputStream(bOut, keyProvider.getOutputStream()), cGen, envGen, eiGen);
            }
        }
        catch (IOException e)
        {
            // Any IOException raised while writing the headers surfaces as a CMSException.
            throw new CMSException("exception decoding algorithm parameters.", e);
        }

    }

    /**
     * open reads this value, so set it before calling open.
     */
    public void setUseBer(boolean useBer)
    {
       this.useBer = useBer;
    }

    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }
}
