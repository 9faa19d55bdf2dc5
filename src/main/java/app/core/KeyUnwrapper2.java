/*
 * Abstract base that unwraps CMS content-encryption keys with one fixed symmetric key-encryption
 * key. The setters return this for chaining. setProvider and setProviderName replace only wrapper,
 * while the ...All variants replace both wrapper and defaultWrapper. unwrapKey reads only
 * defaultWrapper, so only the ...All setters and the cacheKeys flag affect it.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.Key;
import java.security.Provider;

import javax.crypto.SecretKey;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.operator.OperatorException;


public abstract class KeyUnwrapper2 implements CmsKeyEncrypter {
   public OperatorWrapper defaultWrapper;
   /**
    * Both fields start out as the same OperatorWrapper instance over DefaultOperatorFactory.
    */
   public OperatorWrapper wrapper = this.defaultWrapper = new OperatorWrapper(new DefaultOperatorFactory());
   public SecretKey keyEncryptionKey;
   public boolean cacheKeys = false;

   public KeyUnwrapper2(SecretKey keyEncryptionKey) {
      this.keyEncryptionKey = keyEncryptionKey;
   }

   public KeyUnwrapper2 setProvider(Provider provider) {
      this.wrapper = new OperatorWrapper(new JceRecipientFactory(provider));
      return this;
   }

   public KeyUnwrapper2 setProviderName(String providerName) {
      this.wrapper = new OperatorWrapper(new RecipientFactory(providerName));
      return this;
   }

   public KeyUnwrapper2 setCacheKeys(boolean cacheKeys) {
      this.cacheKeys = cacheKeys;
      return this;
   }

   public KeyUnwrapper2 setProviderNameAll(String providerName) {
      this.wrapper = this.defaultWrapper = new OperatorWrapper(new RecipientFactory(providerName));
      return this;
   }

   public KeyUnwrapper2 setProviderAll(Provider provider) {
      this.wrapper = this.defaultWrapper = new OperatorWrapper(new JceRecipientFactory(provider));
      return this;
   }

   /**
    * Builds the unwrapper from algId and the key-encryption key, then turns its raw output into a
    * Key for the encrypted key's algorithm OID. When cacheKeys is on, that key is stored against
    * encryptedKeyAlgID. An OperatorException is rethrown as CMSException.
    */
   public Key unwrapKey(AlgorithmIdentifier algId, AlgorithmIdentifier encryptedKeyAlgID, byte[] encryptedKey) throws CMSException {
      org.bouncycastle.operator.SymmetricKeyUnwrapper unwrapper = this.defaultWrapper.createUnwrapper(algId, this.keyEncryptionKey);

      try {
         Key key = this.defaultWrapper.unwrap(encryptedKeyAlgID.getAlgorithm(), unwrapper.generateUnwrappedKey(encryptedKeyAlgID, encryptedKey));
         if (this.cacheKeys) {
            this.defaultWrapper.cacheKey(encryptedKeyAlgID, key);
         }

         return key;
      } catch (OperatorException e) {
         throw new CMSException("exception unwrapping key: " + e.getMessage(), e);
      }
   }
}
