/*
 * Offers null-tolerant emptiness checks and comparisons with optional case folding, built on
 * String.regionMatches, contains and regex replacement. The overloads that take mask and marker
 * only adjust ignoreCase by the mask and forward to the three- or four-argument forms, which hold
 * the logic.
 */
package app.core;

import androidx.annotation.Nullable;

/**
 * String checks and edits as the code calls them: null-safe emptiness and blankness, and
 * prefix/suffix/contains/equals/replace with an ignoreCase flag. The five- and six-argument forms
 * take Kotlin's default-argument mask: bit 1 of the mask after the two strings (or bit 3 for
 * replace) leaves ignoreCase at its default, false.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(@Nullable CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(@Nullable CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Null and the empty string count as blank, as do strings made only of whitespace such as "
     * \t".
     */
    public static boolean isBlank(@Nullable CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean textEquals(@Nullable String a, @Nullable String b, boolean ignoreCase) {
        // Two nulls are equal; null and any string are not.
        if (a == null) {
            return b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean equals(@Nullable String a, @Nullable String b, boolean ignoreCase) {
        return textEquals(a, b, ignoreCase);
    }

    public static boolean matches(@Nullable String a, @Nullable String b, boolean ignoreCase) {
        return textEquals(a, b, ignoreCase);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        // regionMatches returns false when prefix is longer than s, and an empty prefix always
        // matches.
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase, int mask, Object marker) {
        // With mask 2 the passed ignoreCase is dropped and the check is case-sensitive; with mask
        // 0 it is used as given.
        return startsWith(s, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        // A suffix longer than s makes the start offset negative, and regionMatches answers that
        // with false.
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase, int mask, Object marker) {
        return endsWith(s, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.toString().contains(other);
        }
        String whole = s.toString();
        String part = other.toString();
        // Slides a window of part's length over the whole string, so "Hello" with "LL" matches at
        // index 2. An empty part matches at index 0.
        for (int i = 0; i + part.length() <= whole.length(); i++) {
            if (whole.regionMatches(true, i, part, 0, part.length())) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return contains(s, other, (mask & 2) == 0 && ignoreCase);
    }

    public static String replace(String s, String oldValue, String newValue) {
        return replace(s, oldValue, newValue, false);
    }

    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.replace(oldValue, newValue);
        }
        // The pattern quotes oldValue and quoteReplacement escapes $ and \ in newValue, so both
        // are taken literally; replacing "a" with "b" in "a.A" gives "b.b". Without the
        // UNICODE_CASE flag, (?i) folds case for US-ASCII only, unlike the regionMatches paths
        // above.
        return s.replaceAll("(?i)" + java.util.regex.Pattern.quote(oldValue), java.util.regex.Matcher.quoteReplacement(newValue));
    }

    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        // Here the bit with value 4 marks ignoreCase as defaulted, so mask 4 forces a
        // case-sensitive replace.
        return replace(s, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
