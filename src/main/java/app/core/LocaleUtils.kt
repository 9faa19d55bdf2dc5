/*
 * Every method derives from getLocale, which reads the first entry of the configuration's locale
 * list and falls back to Locale.getDefault(). The many aliases reduce to three kinds of result:
 * primary-locale checks, the language code, and the full locale strings. getPrefLangInt and
 * getChannel build numeric and text keys from these.
 */
package app.core

import android.content.Context
import java.util.Locale

/**
 * The device's locale as the code sends it to the server and uses it to pick content. The primary
 * locale of the build is simplified Chinese (language zh in mainland China or written in Hans);
 * the secondary one is any Chinese. The mode or country code (AppEnvironment.getModeCode, the
 * AppInfo countryId) is accepted as the callers pass it; the locale alone decides.
 */
object LocaleUtils {

    @JvmStatic
    fun getLocale(context: Context?, modeCode: Int = 0): Locale {
        val locales = context?.resources?.configuration?.locales
        return if (locales != null && !locales.isEmpty) locales[0] else Locale.getDefault()
    }

    @JvmStatic
    fun matchesSecondaryLocale(context: Context?, modeCode: Int): Boolean {
        // Only the language counts, so zh-TW and zh-CN both match.
        return getLocale(context).language == "zh"
    }

    @JvmStatic
    fun matchesPrimaryLocale(context: Context?, modeCode: Int): Boolean {
        val locale = getLocale(context)
        // Plain zh with neither country nor script counts as primary; zh-TW fails and zh-Hans-HK
        // passes.
        return locale.language == "zh" && (locale.country == "CN" || locale.script == "Hans" ||
                (locale.country.isEmpty() && locale.script.isEmpty()))
    }

    @JvmStatic
    fun matchesLocale(context: Context?, modeCode: Int): Boolean = matchesPrimaryLocale(context, modeCode)

    @JvmStatic
    fun isSupportedLocale(context: Context?, modeCode: Int): Boolean = matchesPrimaryLocale(context, modeCode)

    @JvmStatic
    fun isLocale(context: Context?, modeCode: Int): Boolean = matchesPrimaryLocale(context, modeCode)

    /** The language code, e.g. "en" or "zh". */
    @JvmStatic
    fun getLanguage(context: Context?): String = getLocale(context).language

    @JvmStatic
    fun getLanguage(context: Context?, modeCode: Int): String = getLanguage(context)

    @JvmStatic
    fun getLang(context: Context?, modeCode: Int): String = getLanguage(context)

    @JvmStatic
    fun getLangCode(context: Context?): String = getLanguage(context)

    /**
     * Returns the language code, the same as getLanguage.
     */
    @JvmStatic
    fun get2Lang(context: Context?, countryId: Int): String = getLanguage(context)

    /** The country code, e.g. "US" or "CN". */
    @JvmStatic
    fun getFullLang(context: Context?, countryId: Int): String = getLocale(context).country

    /** Language and country, e.g. "en_US" or "zh_CN". */
    @JvmStatic
    fun getFullmoboLang(context: Context?, countryId: Int): String {
        val locale = getLocale(context)
        // Without a country only the language is returned: a bare en locale gives en, not en_.
        return if (locale.country.isEmpty()) locale.language else locale.language + "_" + locale.country
    }

    @JvmStatic
    fun getLocaleName(context: Context?, countryId: Int): String = getFullmoboLang(context, countryId)

    /** The BCP 47 tag, e.g. "en-US"; it keys the caches of locale-dependent server data. */
    @JvmStatic
    fun getLocaleTag(context: Context?, modeCode: Int): String = getLocale(context).toLanguageTag()

    /**
     * Returns the same BCP 47 tag as getLocaleTag.
     */
    @JvmStatic
    fun getDeviceIdentifier(context: Context?, modeCode: Int): String = getLocaleTag(context, modeCode)

    /** 1 for the primary locale, 2 otherwise. */
    @JvmStatic
    fun getPrefLangInt(context: Context?): Int = if (matchesPrimaryLocale(context, 0)) 1 else 2

    /**
     * Gives the same 1-or-2 result as getPrefLangInt.
     */
    @JvmStatic
    fun getHostId(context: Context?): Int = getPrefLangInt(context)

    /** The channel the statistics are filed under: the version code and the language. */
    @JvmStatic
    fun getChannel(context: Context?, versionCode: Int): String = versionCode.toString() + "_" + getLanguage(context)
}
