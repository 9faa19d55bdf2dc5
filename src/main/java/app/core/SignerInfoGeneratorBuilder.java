/*
 * Wraps BouncyCastle's SignerInfoGeneratorBuilder so CMS signer infos can be built from a
 * ContentSigner plus an X509Certificate, a certificate holder or raw key bytes. The setters
 * forward to the wrapped builder and return this for chaining. They set the digest algorithm, the
 * signed and unsigned attribute tables and direct-signature mode for generators built afterwards.
 */
package app.core;
import org.bouncycastle.cms.SimpleAttributeTableGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.cms.DefaultCMSSignatureEncryptionAlgorithmFinder;
import org.bouncycastle.cms.CMSSignatureEncryptionAlgorithmFinder;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.operator.DigestCalculatorProvider;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;


public class SignerInfoGeneratorBuilder {
   public org.bouncycastle.cms.SignerInfoGeneratorBuilder builder;

   public SignerInfoGeneratorBuilder(DigestCalculatorProvider digestProvider, CMSSignatureEncryptionAlgorithmFinder contentSigner) {
      this.builder = new org.bouncycastle.cms.SignerInfoGeneratorBuilder(digestProvider, contentSigner);
   }

   public SignerInfoGeneratorBuilder(DigestCalculatorProvider digestProvider) {
      // Falls back to DefaultCMSSignatureEncryptionAlgorithmFinder when no content signer is given.
      this(digestProvider, new DefaultCMSSignatureEncryptionAlgorithmFinder());
   }

   /**
    * Converts the JCA certificate into a holder first, which can throw
    * CertificateEncodingException, and then delegates to build.
    */
   public SignerInfoGenerator buildForCertificate(ContentSigner contentSignerInput, X509Certificate certificate) throws OperatorCreationException, CertificateEncodingException {
      return this.build(contentSignerInput, new JcaX509CertificateHolder(certificate));
   }

   public SignerInfoGenerator build(ContentSigner contentSignerInput, X509CertificateHolder certificateHolder) throws OperatorCreationException {
      return this.builder.build(contentSignerInput, certificateHolder);
   }

   /**
    * The wrapped builder treats these bytes as a subject key identifier, so the signer info names
    * its signer by key identifier instead of issuer and serial number.
    */
   public SignerInfoGenerator buildForEncodedKey(ContentSigner contentSignerInput, byte[] encodedKey) throws OperatorCreationException {
      return this.builder.build(contentSignerInput, encodedKey);
   }

   public SignerInfoGeneratorBuilder setDigestAlgorithm(AlgorithmIdentifier algorithmIdentifier) {
      this.builder.setContentDigest(algorithmIdentifier);
      return this;
   }

   /**
    * DefaultSignedAttributeTableGenerator adds its standard signed attributes, such as content
    * type and message digest, to the given table wherever they are absent.
    */
   public SignerInfoGeneratorBuilder setSignedAttributeGenerator(org.bouncycastle.asn1.cms.AttributeTable signedAttributeTable) {
      this.builder.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(signedAttributeTable));
      return this;
   }

   /**
    * With direct signature on, the wrapped builder omits signed attributes, so the signature is
    * computed over the content itself.
    */
   public SignerInfoGeneratorBuilder setDirectSignature(boolean directSignature) {
      this.builder.setDirectSignature(directSignature);
      return this;
   }

   /**
    * SimpleAttributeTableGenerator returns the given table unchanged for every signature.
    */
   public SignerInfoGeneratorBuilder setUnsignedAttributeGenerator(org.bouncycastle.asn1.cms.AttributeTable signedAttributeTable) {
      this.builder.setUnsignedAttributeGenerator(new SimpleAttributeTableGenerator(signedAttributeTable));
      return this;
   }
}
