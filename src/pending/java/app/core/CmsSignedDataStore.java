package app.core;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.OtherRevocationInfoFormat;
import org.bouncycastle.cert.X509AttributeCertificateHolder;
import org.bouncycastle.cert.X509CRLHolder;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSException;


/**
 * Collects certificates, revocation entries, digest algorithms and signer infos in insertion
 * order. The adders do no null or duplicate checks.
 */
public class CmsSignedDataStore {
  /**
   * Each identifier is captured once as a dotted string at class load. The set and map below
   * therefore compare strings.
   */
  public static final String ed25519Oid = ev2.o00000.Oooo00O();
  public static final String dataOid = CMSObjectIdentifiers.data.getId();
  public static final String signedDataOid = lp2.OooO.Oooo00O();
  public static final String sha256Oid = qg2.OooO0o.Oooo00O();
  public static final String sha384Oid = qg2.OooO0OO.Oooo00O();
  public static final String sha512Oid = qg2.OooO0Oo.Oooo00O();
  public static final String sha224Oid = qg2.OooO0o0.Oooo00O();
  public static final String ecdsaOid = ev2.o0000o0O.Oooo00O();
  public static final String sha3Oid = hy.OooO0O0.Oooo00O();
  public static final String aesOid = r94.OooO0OO.Oooo00O();
  public static final String aesWrapOid = r94.OooO0O0.Oooo00O();
  public static final String aesCbcOid = r94.OooO0Oo.Oooo00O();
  public static final String ed448Oid = kz4.o00o0Oo.Oooo00O();
  public static final String gostOid = il3.OooO0oO.Oooo00O();
  public static final String ed448SignOid = kz4.o00OoOO0.Oooo00O();
  public static final String shake256Oid = hy.OooOO0o.Oooo00O();
  public static final String shake128Oid = hy.OooOOO0.Oooo00O();
  public static final String gostSignOid = il3.OooO0oo.Oooo00O();
  public static final String oidRsa = kz4.o00OoOO0.Oooo00O();
  public static final String oidEd25519 = kz4.o00OoOo0.Oooo00O();
  public static final String oidEd448Alt = kz4.o00OoOo.Oooo00O();
  public static final String oidX448 = kz4.o00OoOoo.Oooo00O();
  public static final String oidX25519 = kz4.o00Ooo00.Oooo00O();
  public static final String rsaOaepOid =  ev2.o0OOO0o.Oooo00O();
  /**
   * Raw, public and mutable. They are filled only by the static block below.
   */
  public static final Set supportedOids = new HashSet();
  public static final Map oidAlgorithmMap = new HashMap();
  static {
    supportedOids.add(ed448Oid);
    supportedOids.add(ed448SignOid);
    supportedOids.add(oidRsa);
    supportedOids.add(oidEd25519);
    supportedOids.add(oidEd448Alt);
    supportedOids.add(oidX448);
    supportedOids.add(oidX25519);
    // Initialize the mappings
    oidAlgorithmMap.put(signedDataOid, oidRsa);
    oidAlgorithmMap.put(sha256Oid, oidEd25519);
    oidAlgorithmMap.put(sha384Oid, oidEd448Alt);
    oidAlgorithmMap.put(sha512Oid, oidX448);
    oidAlgorithmMap.put(sha224Oid, oidX25519);
  }
  public i90 provider;
  public List certificates = new ArrayList();
  public List crls = new ArrayList();
  public List digestAlgorithms = new ArrayList();
  public List signerInfos = new ArrayList();
  public Map attributes = new HashMap();

  /**
   * The default constructor.
   */
  public CmsSignedDataStore() {
    // Uses a z60 instance as the provider.
    this(new z60());
  }

  /**
   * Non-default constructor
   *
   * @param provider The provider to use.
   */
  public CmsSignedDataStore(i90 provider) {
    this.provider = provider;
  }

  /**
   * Adds SignerInfo to the list of signer infos
   * @param signerInfo The signer info to add
   */
  public void addSignerInfo(g14 signerInfo) {
    signerInfos.add(signerInfo);
  }

  /**
   * Adds an attribute certificate
   *
   * @param attr       The attribute certificate holder
   * @throws CMSException Any cms exception
   */
  public void addAttributeCertificate(X509AttributeCertificateHolder attr) throws CMSException {
    // Attribute certificates go into the same list as plain ones. They are wrapped in DERTaggedObject with 2,
    // while plain certificates are stored bare.
    certificates.add(new DERTaggedObject(false, 2, attr.toASN1Structure()));
  }

  /**
   * Adds attribute certificates.
   *
   * @param attrs Attribute certificates.
   * @throws CMSException Any cms exception
   */
  public void addAttributeCertificates(b54 attrs) throws CMSException {
    // Appends whatever jk.OooO0oo yields for the store, in the order it yields them.
    this.certificates.addAll(jk.OooO0oo(attrs));
  }

  /**
   * Adds an x509 cert revocation list ( crl )
   * @param crl The cert revocation list
   */
  public void addCRL(X509CRLHolder crl) {
    this.crls.add(crl.toASN1Structure());
  }

  /**
   * Adds cert revocation lists
   * @param crls The cert revocation lists
   */
  public void addCRLs(b54 crls) throws CMSException {
    this.crls.addAll(jk.OooO(crls));
  }

  /**
   * Adds x509 certificates
   *
   * @param certs The x509 certificate
   * @throws CMSException Any cms exception
   */
  public void addCertificates(b54 certs) throws CMSException {
    this.certificates.addAll(jk.OooOO0(certs));
  }

  /**
   * Adds x509 certificate
   *
   * @param cert   The x509 certificate
   * @throws CMSException Any cms exception
   */
  public void addCertificate(X509CertificateHolder cert) throws CMSException {
    this.certificates.add(cert.toASN1Structure());
  }

  /**
   * Adds an other revocation info entry
   * @param oid   The oid object identifier
   * @param other The other encodable class
   */
  public void addOtherRevocationInfo(
      ASN1ObjectIdentifier oid, ASN1Encodable other) {
    // Stored in the crls list wrapped in DERTaggedObject with 1, while plain CRLs are stored bare.
    this.crls.add(new DERTaggedObject(false, 1, new OtherRevocationInfoFormat(oid, other)));
  }

  /**
   * Adds other revocation infos of the given type
   * @param type  The type
   * @param infos The other revocation infos
   */
  public void addOtherRevocationInfos(
      ASN1ObjectIdentifier type, b54 infos) {
    this.crls.addAll(jk.OooOO0O(type, infos));
  }

  /**
   * Adds all entries of the given store
   * @param digestAlgorithms The store to add from
   */
  public void addDigestAlgorithms(j14 digestAlgorithms) {
    // Copies element by element, so later changes to the store's collection are not seen here.
    // Duplicates are kept.
    for (Iterator it = digestAlgorithms.OooO0O0().iterator(); it.hasNext();) {
      this.digestAlgorithms.add(it.next());
    }
  }


  /**
   * Creates a digest map
   *
   * @param contentType The content type
   * @param aid         The algorithm identifier
   * @param hash        The hash bytes
   * @return The digest map
   */
  public Map createDigestMap(
      ASN1ObjectIdentifier contentType, AlgorithmIdentifier aid, byte[] hash) {
    // A fresh map on every call, with the fixed keys "contentType", "digestAlgID" and "digest".
    Map map = new HashMap();
    map.put("contentType", contentType);
    map.put("digestAlgID", aid);
    map.put("digest", org.bouncycastle.util.Arrays.clone(hash));
    return map;
  }
  /**
   * Gets a copy of the attribute map
   * @return Map
   */
  public Map getAttributes() {
    // A shallow copy: callers can change the map without affecting attributes, but the values are
    // shared.
    return new HashMap(this.attributes);
  }
}
