/*
 * Static string-to-number and number-to-string conversions, with the value to convert passed as
 * the first argument. Most forms check the string for null and then defer to the Java parse
 * methods or the BigInteger and BigDecimal constructors, which throw NumberFormatException on bad
 * or out-of-range text. The OrNull forms screen the text first and return null instead. Radix
 * arguments go through CharsKt.checkRadix before use.
 */
package app.core;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import kotlin.DeprecatedSinceKotlin;
import kotlin.SinceKotlin;
import kotlin.jvm.JvmName;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

@SourceDebugExtension("SMAP\nStringNumberConversionsJVM.kt\nKotlin\n*S Kotlin\n*F\n+ 1 StringNumberConversionsJVM.kt\nkotlin/text/StringsKt__StringNumberConversionsJVMKt\n*L\n1#1,283:1\n274#1,7:284\n274#1,7:291\n274#1,7:298\n274#1,7:305\n*S KotlinDebug\n*F\n+ 1 StringNumberConversionsJVM.kt\nkotlin/text/StringsKt__StringNumberConversionsJVMKt\n*L\n151#1:284,7\n158#1:291,7\n238#1:298,7\n249#1:305,7\n*E\n")
public class StringNumberConversionsKt {

    /**
     * Base 10 only; text outside -128..127, such as "128", throws NumberFormatException.
     */
    @PropertyAccessMarker
    public static final byte toByte(String $this$toByte) {
        Intrinsics.checkNotNullParameter($this$toByte, "<this>");
        return Byte.parseByte($this$toByte);
    }

    /**
     * checkRadix throws IllegalArgumentException for a radix outside 2..36 before any parsing;
     * "7f" in radix 16 gives 127.
     */
    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final byte toByteRadix(String $this$toByte, int radix) {
        Intrinsics.checkNotNullParameter($this$toByte, "<this>");
        byte result = Byte.parseByte($this$toByte, kotlin.text.CharsKt.checkRadix(radix));
        return result;
    }

    @PropertyAccessMarker
    public static final short toShort(String $this$toShort) {
        Intrinsics.checkNotNullParameter($this$toShort, "<this>");
        short result = Short.parseShort($this$toShort);
        return result;
    }

    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final short toShortRadix(String $this$toShort, int radix) {
        Intrinsics.checkNotNullParameter($this$toShort, "<this>");
        short result = Short.parseShort($this$toShort, kotlin.text.CharsKt.checkRadix(radix));
        return result;
    }

    @PropertyAccessMarker
    public static final int toInt(String $this$toInt) {
        Intrinsics.checkNotNullParameter($this$toInt, "<this>");
        return Integer.parseInt($this$toInt);
    }

    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final int toIntRadix(String $this$toInt, int radix) {
        Intrinsics.checkNotNullParameter($this$toInt, "<this>");
        return Integer.parseInt($this$toInt, kotlin.text.CharsKt.checkRadix(radix));
    }

    /**
     * Accepts the full 64-bit range; "9223372036854775808" is one past the maximum and throws.
     */
    @PropertyAccessMarker
    public static final long toLong(String $this$toLong) {
        Intrinsics.checkNotNullParameter($this$toLong, "<this>");
        return Long.parseLong($this$toLong);
    }

    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final long toLongRadix(String $this$toLong, int radix) {
        Intrinsics.checkNotNullParameter($this$toLong, "<this>");
        long result = Long.parseLong($this$toLong, kotlin.text.CharsKt.checkRadix(radix));
        return result;
    }

    /**
     * Checks every character with digitOf before building the BigInteger, so invalid text returns
     * null instead of throwing. An empty string returns null, a lone "-" fails the one-character
     * check, and a leading "+" is not skipped, so it also gives null. For example, "-1f" in radix
     * 16 skips the sign, accepts 1 and f, and returns -31, while "12z" in radix 10 stops at z and
     * returns null. A bad radix still throws from checkRadix.
     */
    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigInteger toBigIntegerOrNullRadix(@NotNull String $this$toBigIntegerOrNull, int radix) {
        Intrinsics.checkNotNullParameter($this$toBigIntegerOrNull, "<this>");
        kotlin.text.CharsKt.checkRadix(radix);
        int length$iv = $this$toBigIntegerOrNull.length();
        if(length$iv != 0) {
            if(length$iv != 1) {
                // skip a leading minus sign
                int index = $this$toBigIntegerOrNull.charAt(0) == 45?1:0;

                for(int i$iv = index; i$iv < length$iv; ++i$iv) {
                    if(kotlin.text.CharsKt.digitOf($this$toBigIntegerOrNull.charAt(i$iv), radix) < 0) {
                        return null;
                    }
                }
            } else if(kotlin.text.CharsKt.digitOf($this$toBigIntegerOrNull.charAt(0), radix) < 0) {
                return null;
            }

            return new BigInteger($this$toBigIntegerOrNull, kotlin.text.CharsKt.checkRadix(radix));
        } else {
            return null;
        }
    }

    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigInteger toBigIntegerOrNull(@NotNull String $this$toBigIntegerOrNull) {
        Intrinsics.checkNotNullParameter($this$toBigIntegerOrNull, "<this>");
        return toBigIntegerOrNullRadix($this$toBigIntegerOrNull, 10);
    }

    /**
     * Unlike toBigIntegerOrNull, bad text throws NumberFormatException from the constructor.
     */
    @SinceKotlin(version = "1.2")
    @PropertyAccessMarker
    public static final BigInteger toBigInteger(String $this$toBigInteger) {
        Intrinsics.checkNotNullParameter($this$toBigInteger, "<this>");
        BigInteger result = new BigInteger($this$toBigInteger);
        return result;
    }

    @SinceKotlin(version = "1.2")
    @PropertyAccessMarker
    public static final BigInteger toBigIntegerRadix(String $this$toBigInteger, int radix) {
        Intrinsics.checkNotNullParameter($this$toBigInteger, "<this>");
        BigInteger result = new BigInteger($this$toBigInteger, kotlin.text.CharsKt.checkRadix(radix));
        return result;
    }

    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigDecimal toBigDecimalOrNull(@NotNull String $this$toBigDecimalOrNull) {
        Intrinsics.checkNotNullParameter($this$toBigDecimalOrNull, "<this>");
        BigDecimal result = null;

        try {
            if(kotlin.text.StringsKt.toDoubleOrNull($this$toBigDecimalOrNull) != null) {
                result = new BigDecimal($this$toBigDecimalOrNull);
            }
        } catch (NumberFormatException e) {
            ;
        }

        return result;
    }

    /**
     * Uses the same screening as toBigDecimalOrNull, but the value is rounded to mathContext;
     * "1.2345" with MathContext(3) gives 1.23.
     */
    @SinceKotlin(version = "1.2")
    @Nullable
    public static final BigDecimal toBigDecimalOrNullWithContext(@NotNull String $this$toBigDecimalOrNull, @NotNull MathContext mathContext) {
        Intrinsics.checkNotNullParameter($this$toBigDecimalOrNull, "<this>");
        Intrinsics.checkNotNullParameter(mathContext, "mathContext");
        BigDecimal result = null;

        try {
            if(kotlin.text.StringsKt.toDoubleOrNull($this$toBigDecimalOrNull) != null) {
                result = new BigDecimal($this$toBigDecimalOrNull, mathContext);
            }
        } catch (NumberFormatException e) {
            ;
        }

        return result;
    }

    /**
     * Generic form of the screening: transform runs only when the text passes the double grammar,
     * and only a NumberFormatException from it becomes null, while other exceptions propagate. The
     * result is cast to T without a check.
     */
    public static final <T> T toValueOrNull(String $this$toValueOrNull, Function1<? super String, ? extends T> transform) {
        Object result = null;

        try {
            if(kotlin.text.StringsKt.toDoubleOrNull($this$toValueOrNull) != null) {
                result = transform.invoke($this$toValueOrNull);
            }
        } catch (NumberFormatException e) {
            ;
        }

        return (T) result;
    }

    @SinceKotlin(version = "1.2")
    @PropertyAccessMarker
    public static final BigDecimal toBigDecimal(String $this$toBigDecimal) {
        Intrinsics.checkNotNullParameter($this$toBigDecimal, "<this>");
        BigDecimal result = new BigDecimal($this$toBigDecimal);
        return result;
    }

    /**
     * Rounds to the precision of mathContext while parsing and throws on bad text, like
     * toBigDecimal.
     */
    @SinceKotlin(version = "1.2")
    @PropertyAccessMarker
    public static final BigDecimal toBigDecimalWithContext(String $this$toBigDecimal, MathContext mathContext) {
        Intrinsics.checkNotNullParameter($this$toBigDecimal, "<this>");
        Intrinsics.checkNotNullParameter(mathContext, "mathContext");
        BigDecimal result = new BigDecimal($this$toBigDecimal, mathContext);
        return result;
    }

    /**
     * Has no null check; Boolean.parseBoolean returns false for null and true only for "true" in
     * any letter case.
     */
    @SinceKotlin(version = "1.4")
    @PropertyAccessMarker
    @JvmName(
            name = "toBooleanNullable"
    )
    public static final boolean toBooleanNullable(String $this$toBooleanNullable) {
        boolean result = Boolean.parseBoolean($this$toBooleanNullable);
        return result;
    }

    /**
     * The byte keeps its sign when widened, so -1 in radix 16 gives "-1", not "ff". The radix is
     * checked twice with the same outcome.
     */
    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final String byteToStringRadix(byte $this$toString, int radix) {
        String result = Integer.toString($this$toString, kotlin.text.CharsKt.checkRadix(kotlin.text.CharsKt.checkRadix(radix)));
        Intrinsics.checkNotNullExpressionValue(result, "toString(this, checkRadix(radix))");
        return result;
    }

    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final String shortToStringRadix(short $this$toString, int radix) {
        String result = Integer.toString($this$toString, kotlin.text.CharsKt.checkRadix(kotlin.text.CharsKt.checkRadix(radix)));
        Intrinsics.checkNotNullExpressionValue(result, "toString(this, checkRadix(radix))");
        return result;
    }

    /**
     * For example, 255 in radix 16 gives "ff", and a negative value keeps a leading minus sign.
     */
    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final String intToStringRadix(int $this$toString, int radix) {
        String result = Integer.toString($this$toString, kotlin.text.CharsKt.checkRadix(radix));
        Intrinsics.checkNotNullExpressionValue(result, "toString(this, checkRadix(radix))");
        return result;
    }

    @SinceKotlin(version = "1.1")
    @PropertyAccessMarker
    public static final String longToStringRadix(long $this$toString, int radix) {
        String result = Long.toString($this$toString, kotlin.text.CharsKt.checkRadix(radix));
        Intrinsics.checkNotNullExpressionValue(result, "toString(this, checkRadix(radix))");
        return result;
    }

    /**
     * Gives the same result as toBooleanNullable but rejects a null string first.
     */
    @kotlin.Deprecated(message = "Use Kotlin compiler 1.4 to avoid deprecation warning.")
    @DeprecatedSinceKotlin(hiddenSince = "1.4")
    @PropertyAccessMarker
    public static final boolean toBoolean(String $this$toBoolean) {
        Intrinsics.checkNotNullParameter($this$toBoolean, "<this>");
        boolean result = Boolean.parseBoolean($this$toBoolean);
        return result;
    }

    /**
     * Screened with the double grammar and then parsed as a float. Text within double range but
     * beyond float range does not give null; "1e40" yields Infinity.
     */
    @SinceKotlin(version = "1.1")
    @Nullable
    public static final Float toFloatOrNull(@NotNull String $this$toFloatOrNull) {
        Intrinsics.checkNotNullParameter($this$toFloatOrNull, "<this>");
        Float result = null;

        try {
            if(kotlin.text.StringsKt.toDoubleOrNull($this$toFloatOrNull) != null) {
                result = Float.valueOf(Float.parseFloat($this$toFloatOrNull));
            }
        } catch (NumberFormatException e) {
            ;
        }

        return result;
    }

    @PropertyAccessMarker
    public static final float toFloat(String $this$toFloat) {
        Intrinsics.checkNotNullParameter($this$toFloat, "<this>");
        return Float.parseFloat($this$toFloat);
    }

    @SinceKotlin(version = "1.1")
    @Nullable
    public static final Double toDoubleOrNull(@NotNull String $this$toDoubleOrNull) {
        Intrinsics.checkNotNullParameter($this$toDoubleOrNull, "<this>");
        Double result = null;

        try {
            if(kotlin.text.StringsKt.toDoubleOrNull($this$toDoubleOrNull) != null) {
                result = Double.valueOf(Double.parseDouble($this$toDoubleOrNull));
            }
        } catch (NumberFormatException e) {
            ;
        }

        return result;
    }

    @PropertyAccessMarker
    public static final double toDouble(String $this$toDouble) {
        Intrinsics.checkNotNullParameter($this$toDouble, "<this>");
        return Double.parseDouble($this$toDouble);
    }
}
