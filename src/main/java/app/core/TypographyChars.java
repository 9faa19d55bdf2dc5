/*
 * Gathers typographic characters as compile-time char constants behind a single INSTANCE, from
 * ASCII markup characters to Latin-1 symbols and general punctuation. Each guillemet appears under
 * two names: leftGuillemet and leftGuillemetAlias hold the same character, and so do
 * rightGuillemetAlias and rightGuillemetCopy. The marker methods have empty bodies, so their
 * annotations belong to those methods and not to fields with similar names.
 */
package app.core;



import kotlin.Deprecated;
import kotlin.DeprecatedSinceKotlin;
import kotlin.ReplaceWith;
import kotlin.SinceKotlin;

public final class TypographyChars {
    @NonNull2
    public static final TypographyChars INSTANCE = new TypographyChars();
    /**
     * Java inlines these compile-time constants into the classes that use them, so after changing
     * a value, callers must be recompiled.
     */
    public static final char amp = '&';
    public static final char lt = '<';
    public static final char gt = '>';
    /**
     * No-break space, U+00A0; it looks like an ordinary space but is a separate character that
     * line breaking treats differently.
     */
    public static final char nbsp = '\u00a0';
    public static final char quot = '"';
    public static final char dollar = '$';
    public static final char cent = '\u00a2';
    public static final char pound = '\u00a3';
    public static final char section = '\u00a7';
    public static final char copyright = '\u00a9';
    public static final char leftGuillemet = '\u00ab';
    /**
     * Despite its name, this holds the same value as rightGuillemetCopy below.
     */
    public static final char rightGuillemetAlias = '\u00bb';
    public static final char registered = '\u00ae';
    public static final char degree = '\u00b0';
    public static final char paragraph = '\u00b6';
    public static final char plusMinus = '\u00b1';
    public static final char middleDot = '\u00b7';
    public static final char frac12 = '\u00bd';
    public static final char times = '\u00d7';
    public static final char dagger = '\u2020';
    public static final char ddagger = '\u2021';
    public static final char bullet = '\u2022';
    public static final char rightGuillemetCopy = '\u00bb';
    public static final char ellipsis = '\u2026';
    public static final char prime = '\u2032';
    public static final char doublePrime = '\u2033';
    public static final char lsquo = '\u2018';
    public static final char rsquo = '\u2019';
    public static final char ldquo = '\u201c';
    public static final char rdquo = '\u201d';
    public static final char sbquo = '\u201a';
    public static final char bdquo = '\u201e';
    public static final char ndash = '\u2013';
    public static final char mdash = '\u2014';
    public static final char euro = '\u20ac';
    public static final char trademark = '\u2122';
    public static final char approximately = '\u2248';
    public static final char notEqual = '\u2260';
    public static final char lessOrEqual = '\u2264';
    public static final char greaterOrEqual = '\u2265';
    public static final char leftGuillemetAlias = '\u00ab';

    // Empty holders that only carry version and deprecation annotations.
    @SinceKotlin(version = "1.6")
    public static void leftGuillemetMarker() {}

    /**
     * Points users to leftGuillemet; both fields hold U+00AB, so switching from one to the other
     * leaves the character unchanged.
     */
    @Deprecated(message = "This constant has a typo in the name. Use leftGuillemet instead.", replaceWith = @ReplaceWith(expression = "Typography.leftGuillemet", imports = {}))
    @DeprecatedSinceKotlin(warningSince = "1.6")
    public static void leftGuillemetAliasMarker() {}

    @SinceKotlin(version = "1.6")
    public static void rightGuillemetAliasMarker() {}

    @Deprecated(message = "This constant has a typo in the name. Use rightGuillemet instead.", replaceWith = @ReplaceWith(expression = "Typography.rightGuillemet", imports = {}))
    @DeprecatedSinceKotlin(warningSince = "1.6")
    public static void rightGuillemetCopyMarker() {}
}
