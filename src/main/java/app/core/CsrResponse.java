/*
 * Pairs an optional BouncyCastle CSRAttributesResponse with a StreamHandle result. Callers should
 * check hasCsrAttributes before getCsrAttributes, because that getter throws IllegalStateException
 * when the attributes are null. getContent forwards to the handle's getResource and needs a
 * non-null handle.
 */
package app.core;

public class CsrResponse {
   public final org.bouncycastle.est.CSRAttributesResponse csrAttributes;
   public final StreamHandle result;

   public CsrResponse(org.bouncycastle.est.CSRAttributesResponse csrAttributes, StreamHandle result) {
      this.csrAttributes = csrAttributes;
      this.result = result;
   }

   public boolean hasCsrAttributes() {
      return this.csrAttributes != null;
   }

   public org.bouncycastle.est.CSRAttributesResponse getCsrAttributes() {
      if (this.csrAttributes == null) {
         throw new IllegalStateException("Response has no CSRAttributesResponse.");
      } else {
         return this.csrAttributes;
      }
   }

   public Object getContent() {
      return this.result.getResource();
   }

   public StreamHandle getResult() {
      return this.result;
   }
}
