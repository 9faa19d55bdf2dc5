/*
 * Wraps one int as a Bouncy Castle ASN.1 object that encodes it as an ASN.1 INTEGER, and also
 * defines power-of-two constants.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * 编码后的整形类
 *
 */
public class EncodedInteger extends ASN1Object {

    public int value;
    public static final int BIT_1 = 1;
    public static final int BIT_8 = BIT_1 << 3;
    public static final int BIT_16 = BIT_8 << 1;
    public static final int BIT_32 = BIT_16 << 1;
    public static final int BIT_64 = BIT_32 << 1;
    public static final int BIT_128 = BIT_64 << 1;
    public static final int BIT_2 = BIT_1 << 1;
    public static final int BIT_4 = BIT_2 << 1;
    /**
     * 16 shifted left by 11 gives 32768.
     */
    public static final int BIT_32768 = BIT_16 << 11;

    /**
     * 构造函数
     * @param value  整形值
     */
    public EncodedInteger(int value) {
        this.value = value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // A new ASN1Integer is built on each call, so later changes to value show up in the next
        // encoding.
        return new org.bouncycastle.asn1.ASN1Integer(this.value).toASN1Primitive();
    }

}
