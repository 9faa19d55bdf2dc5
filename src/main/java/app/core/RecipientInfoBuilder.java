/*
 * Builds a CMS key-agreement RecipientInfo from an originator public key, a key agreement OID and
 * a key wrap OID. buildRecipientInfo derives the key-encryption algorithm identifier and nests it
 * as the parameters of the key-agreement identifier. It then hands that identifier to two abstract
 * hooks, through which subclasses produce the recipient encrypted keys and the optional user
 * keying material. The base class assembles the result.
 */
package app.core;

import org.bouncycastle.asn1.DERNull;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.cms.KeyAgreeRecipientInfo;
import org.bouncycastle.asn1.cms.OriginatorIdentifierOrKey;
import org.bouncycastle.asn1.cms.OriginatorPublicKey;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.cms.CMSException;

public abstract class RecipientInfoBuilder
    implements RecipientInfoProducer
{
    public SubjectPublicKeyInfo originatorKeyInfo;
    public ASN1ObjectIdentifier keyAgreementAlgorithm;
    public ASN1ObjectIdentifier keyWrapAlgorithm;

    public RecipientInfoBuilder(ASN1ObjectIdentifier keyAgreementAlgorithm, SubjectPublicKeyInfo originatorInfo, ASN1ObjectIdentifier keyWrapAlgorithm)
    {
        this.originatorKeyInfo = originatorInfo;
        this.keyAgreementAlgorithm = keyAgreementAlgorithm;
        this.keyWrapAlgorithm = keyWrapAlgorithm;
    }

    @Override
    public RecipientInfo buildRecipientInfo(AlgorithmValue contentEncryptionKey)
        throws CMSException
    {
        OriginatorIdentifierOrKey originator = new OriginatorIdentifierOrKey(toOriginatorPublicKey(originatorKeyInfo));

        // Build the key encryption algorithm identifier for the wrapped key
        AlgorithmIdentifier keyEncryptionKeyAlgorithm;
        // Parameters are chosen in this order. An explicit NULL is used when CmsAlgorithms says
        // the wrap algorithm needs one or when it is the RC2 wrap OID. GOST key-wrap parameters
        // with the CryptoPro-A set are used when the agreement algorithm needs wrap parameters.
        // Otherwise there are no parameters at all.
        if (CmsAlgorithms.needsNullParameters(keyWrapAlgorithm.getId())
            || keyWrapAlgorithm.equals(org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.id_alg_CMSRC2wrap))
        {
            keyEncryptionKeyAlgorithm = new AlgorithmIdentifier(keyWrapAlgorithm, DERNull.INSTANCE);
        }
        else if (CmsAlgorithms.needsWrapParameters(keyAgreementAlgorithm))
        {
            keyEncryptionKeyAlgorithm = new AlgorithmIdentifier(keyWrapAlgorithm, new org.bouncycastle.asn1.cryptopro.Gost2814789KeyWrapParameters(org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_A_ParamSet));
        }
        else
        {
            keyEncryptionKeyAlgorithm = new AlgorithmIdentifier(keyWrapAlgorithm);
        }

        // Key agreement algorithm identifier carrying the key encryption algorithm
        AlgorithmIdentifier keyAgreementAlgorithm = new AlgorithmIdentifier(this.keyAgreementAlgorithm, keyEncryptionKeyAlgorithm);

        // Build the RecipientEncryptedKeys for the KeyAgreeRecipientInfo
        ASN1Sequence recipientEncryptedKeys = buildRecipientEncryptedKeys(keyAgreementAlgorithm, keyEncryptionKeyAlgorithm, contentEncryptionKey);

        // Build the user keying material for the KeyAgreeRecipientInfo
        byte[] userKeyingMaterial = generateUkm(keyAgreementAlgorithm);
        // A null return from generateUkm leaves the optional ukm field out of the encoding instead
        // of writing an empty octet string.
        if (userKeyingMaterial != null)
        {
            return new RecipientInfo(new KeyAgreeRecipientInfo(originator, new org.bouncycastle.asn1.DEROctetString(userKeyingMaterial), keyAgreementAlgorithm, recipientEncryptedKeys));
        }

        return new RecipientInfo(new KeyAgreeRecipientInfo(originator, null, keyAgreementAlgorithm, recipientEncryptedKeys));
    }

    public OriginatorPublicKey toOriginatorPublicKey(SubjectPublicKeyInfo originatorKeyInfo)
    {
        // Copies the originator's algorithm identifier and the bytes of its public key bit string
        // into the OriginatorPublicKey form.
        return new OriginatorPublicKey(originatorKeyInfo.getAlgorithm(), originatorKeyInfo.getPublicKeyData().getOctets());
    }

    /**
     * Receives both identifiers built above and the content key, and the returned sequence goes
     * into the RecipientInfo unchanged.
     */
    public abstract ASN1Sequence buildRecipientEncryptedKeys(AlgorithmIdentifier keyAgreementAlgorithm, AlgorithmIdentifier keyEncryptionKeyAlgorithm, AlgorithmValue contentEncryptionKey)
        throws CMSException;

    public abstract byte[] generateUkm(AlgorithmIdentifier keyAgreementAlgorithm)
        throws CMSException;
}
