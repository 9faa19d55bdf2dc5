package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.operator.DigestCalculatorProvider;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;


/**
 * A thin facade. Every setter forwards to CmsSignedDataBuilder and returns this for chaining.
 */
public class SignerInfoGeneratorBuilder {
   public CmsSignedDataBuilder builder;

   public SignerInfoGeneratorBuilder(DigestCalculatorProvider digestProvider, ContentSigner2 contentSigner) {
      this.builder = new CmsSignedDataBuilder(digestProvider, contentSigner);
   }

   public SignerInfoGeneratorBuilder(DigestCalculatorProvider digestProvider) {
      // Falls back to DefaultContentSigner2 when no content signer is given.
      this(digestProvider, new DefaultContentSigner2());
   }

   public SignerInfoGenerator buildForCertificate(ContentSignerInput contentSignerInput, X509Certificate certificate) throws OperatorCreationException, CertificateEncodingException {
      // The certificate is wrapped in a holder. An encoding failure surfaces as
      // CertificateEncodingException.
      return this.build(contentSignerInput, new JcaX509CertificateHolder(certificate));
   }

   public SignerInfoGenerator build(ContentSignerInput contentSignerInput, X509CertificateHolder certificateHolder) throws OperatorCreationException {
      return this.builder.build(contentSignerInput, certificateHolder);
   }

   public SignerInfoGenerator buildForEncodedKey(ContentSignerInput contentSignerInput, byte[] encodedKey) throws OperatorCreationException {
      // The signer is identified from the given key bytes instead of a certificate.
      return this.builder.buildWithSubjectKeyId(contentSignerInput, encodedKey);
   }

   public SignerInfoGeneratorBuilder setDigestAlgorithm(AlgorithmIdentifier algorithmIdentifier) {
      this.builder.withDigestAlgorithm(algorithmIdentifier);
      return this;
   }

   public SignerInfoGeneratorBuilder setSignedAttributeGenerator(org.bouncycastle.asn1.cms.AttributeTable signedAttributeTable) {
      this.builder.withSignedAttributes(signedAttributeTable);
      return this;
   }

   public SignerInfoGeneratorBuilder setDirectSignature(boolean directSignature) {
      this.builder.withDirectSignature(directSignature);
      return this;
   }

   /**
    * Unsigned attributes take the same table type as signed ones.
    */
   public SignerInfoGeneratorBuilder setUnsignedAttributeGenerator(org.bouncycastle.asn1.cms.AttributeTable signedAttributeTable) {
      this.builder.withUnsignedAttributes(signedAttributeTable);
      return this;
   }
}
