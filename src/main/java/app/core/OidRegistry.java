package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;


/** Checks and registers object identifiers. */
public class OidRegistry {

  /**
   * Constructs an object identifier from the given string.
   *
   * @param oid The object identifier string
   * @param docString The description, not used here
   */
  public static void checkOid(String oid, String docString){
    // The identifier is built only so its constructor can reject the string. The instance is then
    // discarded and docString is ignored.
    new ASN1ObjectIdentifier(oid);
  }

  /**
   * Registers the object identifier together with its description.
   *
   * @param obj The object identifier string
   * @param docString The description
   */
  public static void registerOid(String obj, String docString){
    // Parsing happens before registration, so a string the constructor rejects is never
    // registered.
    ASN1ObjectIdentifier policyId = new ASN1ObjectIdentifier(obj);
    OidDescriptions.register(policyId, docString);
  }
}
