/*
 * Wraps an ASN.1 value that is either a predefined integer type, limited to 0 or 1, or an object
 * identifier, and encodes as that value's own primitive. getInstance turns parsed ASN.1 objects
 * into this wrapper, and isInteger tells callers which typed getter is valid.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;

public class BiometricType extends ASN1Object implements Encodable {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_ZERO = 0;
    public ASN1Encodable value;

    public BiometricType(int i) {
        // Only 0 and 1 are accepted; any other integer, such as 2, throws.
        if (i == 0 || i == 1) {
            this.value = new ASN1Integer(i);
            return;
        }
        throw new IllegalArgumentException("unknow PredefinedBiometricType : " + i);
    }

    public BiometricType(ASN1ObjectIdentifier identifier) {
        this.value = identifier;
    }

    public static BiometricType getInstance(Object obj) {
        // Null and existing instances fall through to the cast below, so null returns null.
        if (obj != null && !(obj instanceof BiometricType)) {
            if (obj instanceof ASN1Integer) {
                return new BiometricType(ASN1Integer.getInstance(obj).intValueExact());
            }
            if (obj instanceof ASN1ObjectIdentifier) {
                return new BiometricType(ASN1ObjectIdentifier.getInstance(obj));
            }
            throw new IllegalArgumentException("unknown object in getInstance");
        }
        return (BiometricType) obj;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.value.toASN1Primitive();
    }

    /**
     * Throws ClassCastException when the value is an integer; check isInteger first.
     */
    public ASN1ObjectIdentifier getObjectIdentifier() {
        return (ASN1ObjectIdentifier) this.value;
    }

    public int getPredefinedType() {
        // intValueExact throws ArithmeticException if the integer does not fit in an int.
        return ((ASN1Integer) this.value).intValueExact();
    }

    public boolean isInteger() {
        return this.value instanceof ASN1Integer;
    }
}
