package app.core;

import app.core.AlgorithmIdentifierResolver;
import app.core.PemEncryptor;

import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.operator.DigestCalculator;

import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

public class CmsSignedDataBuilder {
    /**
     * Used only when no digest algorithm has been set. It maps the signer's algorithm to the
     * digest to use.
     */
    public final AlgorithmIdentifierResolver algorithmResolver = new Sha1DigestCalculator();
    public DigestCalculator digestCalculator;
    public ContentSigner2 contentSigner;
    public AlgorithmIdentifier digestAlgorithm;
    public org.bouncycastle.asn1.cms.AttributeTable signedAttributes;
    public org.bouncycastle.asn1.cms.AttributeTable unsignedAttributes;
    public boolean directSignature;

    public CmsSignedDataBuilder(DigestCalculator digestCalculator) {
        // Without a second argument, a new DefaultContentSigner is used.
        this(digestCalculator, new DefaultContentSigner());
    }

    public CmsSignedDataBuilder(DigestCalculator digestCalculator, ContentSigner2 contentSigner) {
        this.digestCalculator = digestCalculator;
        this.contentSigner = contentSigner;
    }

    public SignerInfoGenerator build(ContentSignerInput contentSigner, X509CertificateHolder certificateHolder) throws OperatorCreationException {
        // The signer is identified by issuer and serial number, and the certificate is attached to
        // the result.
        SignerIdentifier signerIdentifier = new SignerIdentifier(new IssuerAndSerialNumber(certificateHolder.toASN1Structure()));

        SignerInfoGenerator result = createGenerator(contentSigner, signerIdentifier);
        result.setCertificate(certificateHolder);
        return result;
    }

    public SignerInfoGenerator buildWithSubjectKeyId(ContentSignerInput signer, byte[] subjectKeyId) throws OperatorCreationException {
        // The signer is identified by subject key ID only, and no certificate is attached.
        SignerIdentifier signerIdentifier = new SignerIdentifier(new org.bouncycastle.asn1.DEROctetString(subjectKeyId));

        return createGenerator(signer, signerIdentifier);
    }

    public final SignerInfoGenerator createGenerator(ContentSignerInput contentSigner, SignerIdentifier signerIdentifier) throws OperatorCreationException {
        PemEncryptor edig;
        // An explicitly set digest algorithm wins over the one derived from the signer.
        if (digestAlgorithm != null) {
            edig = digestCalculator.get(digestAlgorithm);
        } else {
            edig = digestCalculator.get(algorithmResolver.normalizeAlgorithm(contentSigner.getAlgorithmIdentifier()));
        }

        // Direct signatures carry no attributes. Both attribute tables are ignored and only the
        // digest's algorithm identifier is passed on.
        if (directSignature) {
            return new SignerInfoGenerator(signerIdentifier, contentSigner, edig.getAlgorithmIdentifier(), this.contentSigner);
        } else {
            if (signedAttributes != null || unsignedAttributes != null) {
                // Setting only unsigned attributes still needs a signed table. The empty table is
                // stored in the field, so later builds on this builder reuse it.
                if (signedAttributes == null) {
                    signedAttributes = new EmptyAttributeTable();
                }

                return new SignerInfoGenerator(signerIdentifier, contentSigner, edig, this.contentSigner, signedAttributes, unsignedAttributes);
            } else {
                return new SignerInfoGenerator(signerIdentifier, contentSigner, edig, this.contentSigner, new EmptyAttributeTable(), null);
            }
        }
    }

    /**
     * The with* setters return this for chaining. Passing null restores the default behaviour.
     */
    public CmsSignedDataBuilder withDigestAlgorithm(AlgorithmIdentifier digestAlgorithm) {
        this.digestAlgorithm = digestAlgorithm;
        return this;
    }

    public CmsSignedDataBuilder withSignedAttributes(org.bouncycastle.asn1.cms.AttributeTable signedAttributes) {
        this.signedAttributes = signedAttributes;
        return this;
    }

    public CmsSignedDataBuilder withUnsignedAttributes(org.bouncycastle.asn1.cms.AttributeTable unsignedAttributes) {
        this.unsignedAttributes = unsignedAttributes;
        return this;
    }

    public CmsSignedDataBuilder withDirectSignature(boolean directSignature) {
        this.directSignature = directSignature;
        return this;
    }
}
