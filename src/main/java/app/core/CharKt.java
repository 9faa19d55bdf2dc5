/*
 * Static char helpers for converting between chars and digit values in a radix, comparing chars
 * with optional case folding, testing the surrogate range and turning a char into a string. The
 * digit readers share kotlin.text.CharsKt.digitOf, whose negative result marks a char that is not
 * a digit in the radix. digitOrNull and digitOrNullRadix turn that negative result into null,
 * while digitToInt and digitToIntRadix throw IllegalArgumentException instead. digitToChar and
 * decimalDigitToChar go the other way: they check the radix and digit ranges first, then add the
 * digit to a char code.
 */
package app.core;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.ranges.IntRange;
import org.jetbrains.annotations.NotNull;

@SourceDebugExtension("SMAP\nChar.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Char.kt\nkotlin/text/CharsKt__CharKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,344:1\n1#2:345\n*E\n")
public class CharKt {
    @InlineOnly
    public static final String plusString(char c, String other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Because the other operand is a String, the char is appended as its character, not its
        // numeric code, so 'x' and "yz" give "xyz".
        return c + other;
    }

    @SinceKotlin(version = "1.5")
    @org.jetbrains.annotations.Nullable
    @kotlin.WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static final Integer digitOrNull(char $this$digitOrNull) {
        Integer digit = kotlin.text.CharsKt.digitOf($this$digitOrNull, 10);
        return digit.intValue() >= 0 ? digit : null;
    }

    @SinceKotlin(version = "1.5")
    @kotlin.WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static final int digitToInt(char c) {
        int digit = kotlin.text.CharsKt.digitOf(c, 10);
        if (digit < 0) {
            throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
        }
        return digit;
    }

    @SinceKotlin(version = "1.5")
    @kotlin.WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static final int digitToIntRadix(char c, int radix) {
        // A null here means c is not a digit in this radix, so the exception below is the only
        // other outcome.
        Integer signedToUnsignedIntRangeRadixOrNull = digitOrNullRadix(c, radix);
        if (signedToUnsignedIntRangeRadixOrNull != null) {
            return signedToUnsignedIntRangeRadixOrNull.intValue();
        }
        throw new IllegalArgumentException("Char " + c + " is not a digit in the given radix=" + radix);
    }

    @SinceKotlin(version = "1.5")
    @org.jetbrains.annotations.Nullable
    @kotlin.WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static final Integer digitOrNullRadix(char c, int radix) {
        // Unlike digitOrNull, the radix is checked before the lookup.
        kotlin.text.CharsKt.checkRadix(radix);
        Integer digit = kotlin.text.CharsKt.digitOf(c, radix);
        return digit.intValue() >= 0 ? digit : null;
    }

    @SinceKotlin(version = "1.5")
    @kotlin.WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static final char digitToChar(int digit, int radix) {
        // The radix is limited to 2..36, which is the ten decimal digits plus the 26 letters A to
        // Z.
        if (!new IntRange(2, 36).contains(radix)) {
            throw new IllegalArgumentException("Invalid radix: " + radix + ". Valid radix values are in range 2..36");
        }
        if (digit < 0 || digit >= radix) {
            throw new IllegalArgumentException("Digit " + digit + " does not represent a valid digit in radix " + radix);
        }
        // Digits below 10 map to '0'..'9' by adding char code 48, so 7 gives '7'.
        if (digit < 10) {
            return (char) (digit + 48);
        }
        // Digits from 10 up map to uppercase letters starting at 'A' (code 65). For example, digit
        // 11 in radix 16 gives 11 + 65 - 10 = 66, which is 'B'.
        return (char) ((char) (digit + 65) - 10);
    }

    @SinceKotlin(version = "1.5")
    @kotlin.WasExperimental(markerClass = kotlin.ExperimentalStdlibApi.class)
    public static final char decimalDigitToChar(int digit) {
        if (!new IntRange(0, 9).contains(digit)) {
            throw new IllegalArgumentException("Int " + digit + " is not a decimal digit");
        }
        // Same mapping as the low branch of digitToChar, so 9 gives code 57, which is '9'.
        return (char) (digit + 48);
    }

    public static final boolean charsEqual(char c, char other, boolean ignoreCase) {
        // Identical chars match whatever ignoreCase says.
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char $this$lowercaseChar$iv = c;
        // The uppercase forms are compared first. The lowercase of those uppercase forms is
        // compared second, which catches pairs whose uppercase mappings differ but whose lowercase
        // ones agree.
        char uppercaseChar = Character.toUpperCase($this$lowercaseChar$iv);
        char $this$lowercaseChar$iv2 = other;
        char uppercaseChar2 = Character.toUpperCase($this$lowercaseChar$iv2);
        if (uppercaseChar == uppercaseChar2) {
            return true;
        }
        char $this$lowercaseChar$iv3 = Character.toLowerCase(uppercaseChar);
        char $this$lowercaseChar$iv4 = Character.toLowerCase(uppercaseChar2);
        return $this$lowercaseChar$iv3 == $this$lowercaseChar$iv4;
    }

    public static /* synthetic */ boolean charsEqual$default(char c, char c2, boolean z, int i, Object obj) {
        // When bit value 2 is set in the mask i, the passed z is replaced by false, so the
        // comparison becomes case-sensitive.
        if ((i & 2) != 0) {
            z = false;
        }
        return charsEqual(c, c2, z);
    }

    public static final boolean isSurrogate(char c) {
        // U+D800..U+DFFF spans both high and low surrogates, so either half of a surrogate pair
        // returns true.
        return new kotlin.ranges.CharRange('\ud800', '\udfff').contains(c);
    }

    @SinceKotlin(version = "1.5")
    @NotNull
    public static final String charToString(char $this$toString) {
        return String.valueOf($this$toString);
    }
}
