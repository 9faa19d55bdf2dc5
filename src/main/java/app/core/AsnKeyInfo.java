package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;


/**
 * ASN.1 sequence of two integers, three octet strings and an algorithm identifier,
 * encoded and parsed in the same order.
 */
public class AsnKeyInfo extends ASN1Object {

	public int majorVersion;

	public int minorVersion;

	public byte[] key;

	public byte[] secret;

	public byte[] nonce;

	/**
	 * The algorithm identifier
	 */
	public AlgorithmIdentifier algorithm;

	/**
	 * Key, secret and nonce are read from the parameter objects; a null parameter object throws
	 * NullPointerException here.
	 */
	public AsnKeyInfo(
			int majorVer, int minorVer,
			KeyParameters2 keyParams,
			SecretParameters secretParams, NonceParameters nonceParams,
			AlgorithmIdentifier algoId) {
		majorVersion = majorVer;
		minorVersion = minorVer;
		key = keyParams.getKey();
		secret = secretParams.getSecret();
		nonce = nonceParams.getNonce();
		algorithm = algoId;
	}

	/**
	 * Parses the entries in the order they are encoded.
	 *
	 * @param asnSeq the ASN sequence
	 */
	public AsnKeyInfo(ASN1Sequence asnSeq) {
		// Fixed positions: 0 major, 1 minor, 2 key, 3 secret, 4 nonce, 5 algorithm. An element of
		// another type fails the cast with ClassCastException.
		majorVersion = ((ASN1Integer) asnSeq.getObjectAt(0)).intValueExact();
		minorVersion = ((ASN1Integer) asnSeq.getObjectAt(1)).intValueExact();
		key = ((ASN1OctetString) asnSeq.getObjectAt(2)).getOctets();
		secret = ((ASN1OctetString) asnSeq.getObjectAt(3)).getOctets();
		nonce = ((ASN1OctetString) asnSeq.getObjectAt(4)).getOctets();
		algorithm = AlgorithmIdentifier.getInstance(asnSeq.getObjectAt(5));
	}

	/**
	 * Returns the object itself if it already is an AsnKeyInfo, otherwise parses it
	 * as a sequence; null gives null.
	 */
	public static AsnKeyInfo getInstance(Object obj) {
		if (obj instanceof AsnKeyInfo) {
			return (AsnKeyInfo) obj;
		}

		// Any other non-null object goes through ASN1Sequence.getInstance, whose failure
		// propagates to the caller.
		return (obj != null)
				? new AsnKeyInfo(ASN1Sequence.getInstance(obj)) : null;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		var encodableVec = new ASN1EncodableVector();
		// Element order here must stay index-for-index in step with the parsing constructor, or
		// encoded values will not read back.
		encodableVec.add(new ASN1Integer(majorVersion));
		encodableVec.add(new ASN1Integer(minorVersion));

		encodableVec.add(new org.bouncycastle.asn1.DEROctetString(key));
		encodableVec.add(new org.bouncycastle.asn1.DEROctetString(secret));
		encodableVec.add(new org.bouncycastle.asn1.DEROctetString(nonce));
		encodableVec.add(algorithm);

		return new DERSequence(encodableVec);
	}

	public AlgorithmIdentifier getAlgorithmId() {
		return algorithm;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	/**
	 * Builds new wrapper objects from the stored arrays on every call.
	 */
	public SecretParameters getSecretKey() {
		return new SecretParameters(getKeyParams(), secret);
	}

	public KeyParameters2 getKeyParams() {
		return new KeyParameters2(key);
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public NonceParameters getNonce() {
		return new NonceParameters(nonce);
	}
}
