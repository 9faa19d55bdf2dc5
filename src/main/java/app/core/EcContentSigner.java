/*
 * Implements an ECDSA content signer whose signature covers both the signed data and, when one is
 * given, a signer certificate. The constructor reads the curve OID from the private key and picks
 * a SHA-256 or SHA-384 digest with a matching signature algorithm. It then builds one
 * DigestCalculator and hashes the certificate encoding into it straight away. Callers write the
 * data to getOutputStream and then call getSignature, which signs the data digest followed by the
 * stored certificate digest. The nested builder chooses the JCA provider and creates signers with
 * or without a certificate.
 */
package app.core;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.jcajce.util.ProviderJcaJceHelper;
import org.bouncycastle.jcajce.util.NamedJcaJceHelper;
import org.bouncycastle.jcajce.util.DefaultJcaJceHelper;
import org.bouncycastle.jcajce.util.JcaJceHelper;
import org.bouncycastle.its.ITSCertificate;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.DigestCalculatorProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;

import org.bouncycastle.operator.OperatorCreationException;


public class EcContentSigner implements ContentSignerBase {
   public final ECPrivateKey privateKey;
   public final ITSCertificate certificate;
   public final JcaJceHelper helper;
   public final DigestCalculator digestCalculator;
   public final byte[] certEncoding;
   public final byte[] digest;
   public final AlgorithmIdentifier digestAlgorithm;
   public final ASN1ObjectIdentifier keyAlgorithmOid;
   public final String signatureAlgorithm;

   public EcContentSigner(ECPrivateKey key, ITSCertificate certificate, JcaJceHelper helper) {
      this.privateKey = key;
      this.certificate = certificate;
      this.helper = helper;
      // Parses the key's PKCS#8 encoding and reads its algorithm parameters as an OID, so a key
      // given with explicit curve parameters instead of a named curve makes getInstance throw.
      this.keyAlgorithmOid = ASN1ObjectIdentifier.getInstance(PrivateKeyInfo.getInstance(key.getEncoded()).getPrivateKeyAlgorithm().getParameters());
      // Two curve OIDs map to SHA-256 and one maps to SHA-384. Any other curve throws
      // IllegalArgumentException, so both final fields are set on every path that completes.
      if (this.keyAlgorithmOid.equals(SECObjectIdentifiers.secp256r1)) {
         this.digestAlgorithm = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
         this.signatureAlgorithm = "SHA256withECDSA";
      } else if (this.keyAlgorithmOid.equals(OidConstants.ROOT_3_2_8_1_1_7)) {
         this.digestAlgorithm = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
         this.signatureAlgorithm = "SHA256withECDSA";
      } else {
         if (!this.keyAlgorithmOid.equals(OidConstants.ROOT_3_2_8_1_1_11)) {
            throw new IllegalArgumentException("unknown key type");
         }

         this.digestAlgorithm = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha384);
         this.signatureAlgorithm = "SHA384withECDSA";
      }

      DigestCalculatorProvider calculatorProvider;
      try {
         // Any failure while building the provider, checked or unchecked, is rethrown as
         // IllegalStateException with the original exception as its cause.
         DigestCalculatorProviderBuilder builder = (new DigestCalculatorProviderBuilder()).setHelper(helper);
         calculatorProvider = builder.createDigestCalculatorProvider();
      } catch (Exception e) {
         throw new IllegalStateException(e.getMessage(), e);
      }

      try {
         this.digestCalculator = calculatorProvider.get(this.digestAlgorithm);
      } catch (OperatorCreationException e) {
         throw new IllegalStateException("cannot recognise digest type: " + this.digestAlgorithm.getAlgorithm(), e);
      }

      // The certificate digest is taken here in the constructor, so it is fixed before any caller
      // writes data through getOutputStream, which returns this same calculator's stream.
      if (certificate != null) {
         try {
            this.certEncoding = certificate.getEncoded();
            this.digestCalculator.getOutputStream().write(this.certEncoding, 0, this.certEncoding.length);
            this.digest = this.digestCalculator.getDigest();
         } catch (IOException e) {
            throw new IllegalStateException("signer certificate encoding failed: " + e.getMessage());
         }
      } else {
         // Without a certificate, the stored digest is computed with nothing written to the
         // calculator, and the null certEncoding makes isUnsigned return true.
         this.certEncoding = null;
         this.digest = this.digestCalculator.getDigest();
      }

   }

   @Override
   public byte[] getDigest() {
      // Returns a copy, so callers cannot change the stored certificate digest that getSignature
      // appends.
      return org.bouncycastle.util.Arrays.clone(this.digest);
   }

   @Override
   public OutputStream getOutputStream() {
      return this.digestCalculator.getOutputStream();
   }

   @Override
   public ITSCertificate getSignerCertificate() {
      return this.certificate;
   }

   @Override
   public boolean isUnsigned() {
      return this.certEncoding == null;
   }

   @Override
   public AlgorithmIdentifier getDigestAlgorithm() {
      return this.digestAlgorithm;
   }

   /**
    * Signs the digest of the data written to getOutputStream followed by the stored certificate
    * digest, so the signature algorithm hashes that concatenation again. For a secp256r1 key, 32
    * plus 32 bytes go into SHA256withECDSA. Any failure, including an unknown algorithm or an
    * invalid key, becomes a RuntimeException.
    */
   @Override
   public byte[] getSignature() {
      byte[] dataDigest = this.digestCalculator.getDigest();

      try {
         Signature signature = this.helper.createSignature(this.signatureAlgorithm);
         signature.initSign(this.privateKey);
         signature.update(dataDigest, 0, dataDigest.length);
         signature.update(this.digest);
         return signature.sign();
      } catch (Exception e) {
         throw new RuntimeException(e.getMessage(), e);
      }
   }

   /**
    * Defaults to DefaultJcaJceHelper. setProviderName and setProvider each replace the helper, so
    * the last of them called wins.
    */
   public static class EcContentSignerBuilder {
      public JcaJceHelper helper;

      public EcContentSignerBuilder() {
         this.helper = new DefaultJcaJceHelper();
      }

      public EcContentSignerBuilder setProviderName(String providerName) {
         this.helper = new NamedJcaJceHelper(providerName);
         return this;
      }

      public EcContentSignerBuilder setProvider(Provider provider) {
         this.helper = new ProviderJcaJceHelper(provider);
         return this;
      }

      /**
       * Casts to ECPrivateKey, so a non-EC key fails with ClassCastException before the
       * constructor runs. The resulting signer has no certificate and reports itself as unsigned.
       */
      public EcContentSigner build(PrivateKey key) {
         return new EcContentSigner((ECPrivateKey)key, null, this.helper);
      }

      public EcContentSigner buildWithCertificate(PrivateKey key, ITSCertificate certificate) {
         return new EcContentSigner((ECPrivateKey)key, certificate, this.helper);
      }
   }
}
