package app.core;

public class CsrResponse {
   public final CsrAttributesResponse csrAttributes;
   public final StreamHandle result;

   public CsrResponse(CsrAttributesResponse csrAttributes, StreamHandle result) {
      this.csrAttributes = csrAttributes;
      this.result = result;
   }

   public boolean hasCsrAttributes() {
      return this.csrAttributes != null;
   }

   /**
    * Throws IllegalStateException when the response was built without attributes. Check
    * hasCsrAttributes first.
    */
   public CsrAttributesResponse getCsrAttributes() {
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
