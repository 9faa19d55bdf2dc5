/*
 * Builds an authority key identifier from a parsed extension, raw encoded bytes, a public key or a
 * certificate. Every constructor hands the parent one ASN.1 sequence. The public-key and
 * certificate constructors get that sequence from the two static helpers. Each helper builds a
 * plain parent instance, returns its primitive form as a sequence, and turns any failure into the
 * checked exception its constructor declares. For certificates, the version and the presence of a
 * subject key identifier extension decide which fields go into the result.
 */
package app.core;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;

import org.bouncycastle.asn1.x509.Extension;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

/**
 * Builds the parent structure from a public key, a certificate, an extension or an encoded value.
 */
public class CertificateKeyInfo
    extends AuthorityKeyIdentifier
{

    /**
     * 从封装对象的内容构造
     */
    public CertificateKeyInfo(org.bouncycastle.asn1.x509.X509Extension wrapper)
    {
        // The parsed value must already be a sequence; anything else makes the cast throw
        // ClassCastException before the parent is built.
        super((ASN1Sequence)wrapper.getParsedValue());
    }




    /**
     * Constructor
     * @param wrapper An Extension whose value is an ASN.1 sequence
     */
    public CertificateKeyInfo(Extension wrapper){
        // Same contract as the other wrapper constructor: a non-sequence value fails the cast
        // here.
        super((ASN1Sequence) wrapper.getParsedValue());
    }


    /**
     * Constructor from a public key.
     * @param publicKey The public key to encode.
     * 从公钥构造对象
     */
    public CertificateKeyInfo(PublicKey publicKey)
        throws InvalidKeyException{
        // Any key problem surfaces as InvalidKeyException from the helper, never as a partially
        // built object.
        super(publicKeyToSequence(publicKey));
    }


    /**
     * 从X509Certificate构造实例
     * @param certificate
     */
    public CertificateKeyInfo(X509Certificate certificate)
            throws CertificateParsingException{
        // Version and extension checks happen in the helper, so a bad certificate fails here with
        // CertificateParsingException.
        super(certificateToSequence(certificate));
    }

    /**
     * 字节构造
     * @param encoding An encoded extension value holding an ASN.1 sequence.
     * @throws IOException
     */
    public CertificateKeyInfo(byte[] encoding)
            throws IOException{
        // Whatever the parser returns must be a sequence, or the cast throws ClassCastException;
        // IOException comes from the parse itself.
        super((ASN1Sequence)CertExtensionParser.parseOctets(encoding));
    }






    /**
     * @param publicKey 转换为 ASN.1 结构的数据
     * @return
     */
    public static ASN1Sequence publicKeyToSequence(PublicKey publicKey)
            throws InvalidKeyException {
        try
        {
            // 转为证书公钥信息结构
            SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo.getInstance(publicKey.getEncoded());
            // The identifier is derived from the key info alone, with no issuer name and no serial
            // number.
            AuthorityKeyIdentifier tbsGen = new AuthorityKeyIdentifier(subPubKeyInfo);
            return (ASN1Sequence)tbsGen.toASN1Primitive();
        }
        catch (Exception e) {
            // Every failure, including a null key or an encoding that is not key info, becomes
            // InvalidKeyException; the original exception survives only as text in the message.
            throw new InvalidKeyException("can't process key: " + e);
        }
    }





    /**
     * @param certificate 从证书中提取到这个对象的值 转换为 ASN.1 结构的数据
     */
    public static ASN1Sequence certificateToSequence(
            X509Certificate certificate) throws CertificateParsingException {
        try
        {
            // Any version other than 3 skips the extension lookup and always uses the public key,
            // issuer name and serial number.
            if(certificate.getVersion() != 3)
            {
                GeneralName  genName = new GeneralName(org.bouncycastle.jce.PrincipalUtil.getIssuerX509Principal(certificate));
                SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo.getInstance(certificate.getPublicKey().getEncoded());
                AuthorityKeyIdentifier  tbsGen = new AuthorityKeyIdentifier(subPubKeyInfo, new GeneralNames(genName), certificate.getSerialNumber());
                return (ASN1Sequence)tbsGen.toASN1Primitive();
            }else {
                // The issuer name and serial number go into the result on both version 3 paths;
                // only the key identifier source differs.
                GeneralName  genName = new GeneralName(org.bouncycastle.jce.PrincipalUtil.getIssuerX509Principal(certificate));

                // 根据 OID 获取证书的扩展字段（DER 编码）
                byte[]  extBytes = certificate.getExtensionValue(Extension.subjectKeyIdentifier.getId());
                // The certificate returns null when the subject key identifier extension is
                // absent, which sends control to the public-key branch.
                if (extBytes != null) //证书有该扩展字段
                {
                    // The parsed extension must be an octet string; its bytes are used unchanged
                    // as the key identifier instead of being derived from the key.
                    ASN1OctetString octs = (ASN1OctetString)CertExtensionParser.parseOctets(extBytes); //这是获取扩展字段的值
                    // 直接使用扩展字段的值来构造
                    AuthorityKeyIdentifier  tbsGen = new AuthorityKeyIdentifier(octs.getOctets(), new GeneralNames(genName), certificate.getSerialNumber());

                    return (ASN1Sequence) tbsGen.toASN1Primitive();
                }
                else
                {
                    // 没有扩展就从证书公钥构造
                    SubjectPublicKeyInfo subPubKeyInfo = SubjectPublicKeyInfo.getInstance(certificate.getPublicKey().getEncoded());
                    AuthorityKeyIdentifier  tbsGen = new AuthorityKeyIdentifier(subPubKeyInfo, new GeneralNames(genName), certificate.getSerialNumber());
                    return (ASN1Sequence) tbsGen.toASN1Primitive();
                }
            }
        }
        catch (Exception x)
        {
            // The version check, the extension parse and the key encoding all fail into this one
            // exception type, with the cause kept only as text.
            throw new CertificateParsingException("Exception extracting certificate details: " + x.toString());
        }
    }
}
