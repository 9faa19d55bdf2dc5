/*
 * Represents a signed binary fixed-point number as an integer scaled by 2 to the power scale, so
 * value 5 with scale 2 means 1.25. Each operation returns a new instance; operations on two
 * numbers demand equal scales, and withScale converts between them. Integer results come from
 * flooring the scaled value, and toString writes the fraction as binary digits.
 */
package app.core;

import org.bouncycastle.math.ec.ECConstants;

import java.math.BigInteger;

public class SimpleBigDecimal {
    public static final long ONE = 1;
    public final BigInteger value;
    public final int scale;

    public SimpleBigDecimal(BigInteger bigInteger, int i) {
        if (i < 0) {
            throw new IllegalArgumentException("scale may not be negative");
        }
        this.value = bigInteger;
        this.scale = i;
    }

    public static SimpleBigDecimal fromBigInteger(BigInteger bigInteger, int i) {
        // Shifting left by the scale multiplies by 2^scale, so 3 at scale 4 is stored as 48.
        return new SimpleBigDecimal(bigInteger.shiftLeft(i), i);
    }

    public BigInteger integerPart() {
        // An arithmetic right shift floors toward negative infinity: value -3 at scale 1, that is
        // -1.5, gives -2.
        return this.value.shiftRight(this.scale);
    }

    public SimpleBigDecimal addInteger(BigInteger bigInteger) {
        return new SimpleBigDecimal(this.value.add(bigInteger.shiftLeft(this.scale)), this.scale);
    }

    public SimpleBigDecimal add(SimpleBigDecimal simpleBigDecimal) {
        checkSameScale(simpleBigDecimal);
        return new SimpleBigDecimal(this.value.add(simpleBigDecimal.value), this.scale);
    }

    public SimpleBigDecimal withScale(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("scale may not be negative");
        } else if (i == this.scale) {
            return this;
        } else {
            // A lower target scale gives a negative shift, which shifts right and drops low bits,
            // flooring the value.
            return new SimpleBigDecimal(this.value.shiftLeft(i - this.scale), i);
        }
    }

    public final void checkSameScale(SimpleBigDecimal simpleBigDecimal) {
        if (this.scale != simpleBigDecimal.scale) {
            throw new IllegalArgumentException("Only SimpleBigDecimal of same scale allowed in arithmetic operations");
        }
    }

    public int compareTo(SimpleBigDecimal simpleBigDecimal) {
        checkSameScale(simpleBigDecimal);
        return this.value.compareTo(simpleBigDecimal.value);
    }

    public int compareToInteger(BigInteger bigInteger) {
        return this.value.compareTo(bigInteger.shiftLeft(this.scale));
    }

    public SimpleBigDecimal divideByInteger(BigInteger bigInteger) {
        return new SimpleBigDecimal(this.value.divide(bigInteger), this.scale);
    }

    public SimpleBigDecimal divide(SimpleBigDecimal simpleBigDecimal) {
        checkSameScale(simpleBigDecimal);
        // The dividend is scaled up once more so the quotient keeps the same scale;
        // BigInteger.divide then truncates toward zero.
        return new SimpleBigDecimal(this.value.shiftLeft(this.scale).divide(simpleBigDecimal.value), this.scale);
    }

    public int getScale() {
        return this.scale;
    }

    public int intValue2() {
        return integerPart().intValue();
    }

    public SimpleBigDecimal multiplyByInteger(BigInteger bigInteger) {
        return new SimpleBigDecimal(this.value.multiply(bigInteger), this.scale);
    }

    public long longValue2() {
        return integerPart().longValue();
    }

    public SimpleBigDecimal multiply(SimpleBigDecimal simpleBigDecimal) {
        checkSameScale(simpleBigDecimal);
        // The product carries the scale factor twice, so the result has double scale: 1.5 times
        // 1.5 at scale 1 is 3 times 3, giving 9 at scale 2, or 2.25.
        return new SimpleBigDecimal(this.value.multiply(simpleBigDecimal.value), this.scale + this.scale);
    }

    public SimpleBigDecimal negate() {
        return new SimpleBigDecimal(this.value.negate(), this.scale);
    }

    public SimpleBigDecimal shiftLeft(int i) {
        return new SimpleBigDecimal(this.value.shiftLeft(i), this.scale);
    }

    public BigInteger roundedValue() {
        // Adds one half (1 at scale 1) and floors, so halves round upward: 2.5 gives 3 and -2.5
        // gives -2; at scale 0 the half shifts away to zero.
        return add(new SimpleBigDecimal(ECConstants.ONE, 1).withScale(this.scale)).integerPart();
    }

    public SimpleBigDecimal subtractInteger(BigInteger bigInteger) {
        return new SimpleBigDecimal(this.value.subtract(bigInteger.shiftLeft(this.scale)), this.scale);
    }

    public SimpleBigDecimal subtract2(SimpleBigDecimal simpleBigDecimal) {
        return add(simpleBigDecimal.negate());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleBigDecimal)) {
            return false;
        }
        SimpleBigDecimal simpleBigDecimal = (SimpleBigDecimal) obj;
        // Scale takes part in equality, so 1 at scale 0 and 2 at scale 1 are unequal although both
        // mean one.
        if (!this.value.equals(simpleBigDecimal.value) || this.scale != simpleBigDecimal.scale) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.value.hashCode() ^ this.scale;
    }

    public String toString() {
        if (this.scale == 0) {
            return this.value.toString();
        }
        BigInteger integerPart = integerPart();
        BigInteger fract = this.value.subtract(integerPart.shiftLeft(this.scale));
        if (this.value.signum() == -1 && !fract.equals(ECConstants.ZERO)) {
            // For a negative value the non-negative remainder is turned into the fraction's
            // magnitude and the integer part moves one step toward zero, so value -3 at scale 2
            // becomes integer 0 and fraction 11, printed -0.11.
            fract = ECConstants.ONE.shiftLeft(this.scale).subtract(fract);
        }
        if (integerPart.signum() == -1 && !fract.equals(ECConstants.ZERO)) {
            integerPart = integerPart.add(ECConstants.ONE);
        }
        // The minus sign is added by hand when the integer part is zero, since zero prints without
        // one.
        String leftOfPoint = (this.value.signum() == -1 && integerPart.signum() == 0) ? "-" + integerPart : integerPart.toString();
        char[] fractCharArr = new char[this.scale];
        // The binary fraction is left-padded with zeros to exactly scale digits, so value 5 at
        // scale 2 prints 1.01.
        String fractStr = fract.toString(2);
        int fractLen = fractStr.length();
        int zeroes = this.scale - fractLen;
        for (int i = 0; i < zeroes; i++) {
            fractCharArr[i] = '0';
        }
        for (int j = 0; j < fractLen; j++) {
            fractCharArr[zeroes + j] = fractStr.charAt(j);
        }
        return new StringBuffer(leftOfPoint).append(".").append(new String(fractCharArr)).toString();
    }
}
