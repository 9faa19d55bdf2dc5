/*
 * Character helpers that mostly hand each call to java.lang.Character or to String case conversion
 * with an explicit Locale, plus a radix range check. Each extension works on a single UTF-16 char,
 * so a supplementary code point is only ever seen as one surrogate half. The file-level
 * suppression lets this package use SinceKotlin and DeprecatedSinceKotlin outside a kotlin
 * package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATED_SINCE_KOTLIN_OUTSIDE_KOTLIN_SUBPACKAGE")

package app.core

import java.util.Locale
import kotlin.text.CharCategory
import kotlin.text.CharDirectionality

/**
 * Passes a radix through unchanged when it lies in 2..36: checkRadix(16) returns 16, while
 * checkRadix(37) throws IllegalArgumentException with the range printed as 2..36.
 */
public fun checkRadix(radix: Int): Int {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
    return radix
}
@SinceKotlin("1.5") public fun Char.lowercaseStringInLocale(locale: Locale): String = toString().lowercase(locale)
/**
 * Builds a title-case string in three steps. A multi-char upper-case form is trimmed to one
 * capital, as in 'ß' to "SS" to "Ss". A locale-specific single char is kept, as with Turkish 'i'
 * giving 'İ'. Otherwise Character.toTitleCase is used.
 */
@SinceKotlin("1.5") public fun Char.titlecaseStringInLocale(locale: Locale): String {
    val uppercase = uppercaseStringInLocale(locale)
    if (uppercase.length > 1) {
        // U+0149 keeps its full uppercase form; otherwise only the first char stays upper case
        return if (this == '\u0149') uppercase else uppercase[0] + uppercase.substring(1).lowercase(Locale.ROOT)
    }
    // The locale result differs from the ROOT one only for locale-specific mappings, and then the
    // locale form wins.
    if (uppercase != toString().uppercase(Locale.ROOT)) {
        return uppercase
    }
    // Here the title-case form can differ from the upper-case one, e.g. 'ǆ' gives 'ǅ' rather than
    // 'Ǆ'.
    return Character.toTitleCase(this).toString()
}
@SinceKotlin("1.5") public fun Char.uppercaseStringInLocale(locale: Locale): String = toString().uppercase(locale)
public fun Char.isIdentifierIgnorable(): Boolean = Character.isIdentifierIgnorable(this)
/**
 * Returns -1 when the char is not a digit in that radix or the radix is out of range, since
 * checkRadix is not called here; 'f'.digitOf(16) is 15.
 */
public fun Char.digitOf(radix: Int): Int = Character.digit(code, radix)
public fun Char.getCharCategory(): CharCategory = CharCategory.valueOf(Character.getType(this))
/**
 * Character.getDirectionality returns a byte, so it is widened to Int before the enum lookup.
 */
public fun Char.getCharDirectionality(): CharDirectionality = CharDirectionality.valueOf(Character.getDirectionality(this).toInt())
public fun Char.isDigit(): Boolean = Character.isDigit(this)
public fun Char.isDefined(): Boolean = Character.isDefined(this)
public fun Char.isHighSurrogate(): Boolean = Character.isHighSurrogate(this)
public fun Char.isISOControl(): Boolean = Character.isISOControl(this)
public fun Char.isJavaIdentifierPart(): Boolean = Character.isJavaIdentifierPart(this)
public fun Char.isJavaIdentifierStart(): Boolean = Character.isJavaIdentifierStart(this)
public fun Char.isLetter(): Boolean = Character.isLetter(this)
public fun Char.isLowSurrogate(): Boolean = Character.isLowSurrogate(this)
public fun Char.isLetterOrDigit(): Boolean = Character.isLetterOrDigit(this)
public fun Char.isLowerCase(): Boolean = Character.isLowerCase(this)
public fun Char.isTitleCase(): Boolean = Character.isTitleCase(this)
/**
 * Also true for chars that only isSpaceChar accepts, such as the no-break space U+00A0.
 */
public fun Char.isWhitespaceOrSpace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
public fun Char.isUpperCase(): Boolean = Character.isUpperCase(this)
/**
 * Using Locale.ROOT keeps the result independent of the device's default locale.
 */
@SinceKotlin("1.5") public fun Char.lowercaseStringRoot(): String = toString().lowercase(Locale.ROOT)
@Deprecated(message = "Use lowercaseChar() instead.", replaceWith = ReplaceWith(expression = "lowercaseChar()")) @DeprecatedSinceKotlin(warningSince = "1.5") public fun Char.toLowerCaseChar(): Char = Character.toLowerCase(this)
@SinceKotlin("1.5") public fun Char.lowercaseChar(): Char = Character.toLowerCase(this)
@SinceKotlin("1.5") public fun Char.titlecaseChar(): Char = Character.toTitleCase(this)
@Deprecated(message = "Use uppercaseChar() instead.", replaceWith = ReplaceWith(expression = "uppercaseChar()")) @DeprecatedSinceKotlin(warningSince = "1.5") public fun Char.toUpperCaseChar(): Char = Character.toUpperCase(this)
@Deprecated(message = "Use titlecaseChar() instead.", replaceWith = ReplaceWith(expression = "titlecaseChar()")) @DeprecatedSinceKotlin(warningSince = "1.5") public fun Char.toTitleCaseChar(): Char = Character.toTitleCase(this)
@SinceKotlin("1.5") public fun Char.uppercaseStringRoot(): String = toString().uppercase(Locale.ROOT)
@SinceKotlin("1.5") public fun Char.uppercaseChar(): Char = Character.toUpperCase(this)
