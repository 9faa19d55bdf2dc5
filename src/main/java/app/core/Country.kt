/*
 * Decides the form of the page from a country id and the device's first locale.
 */
package app.core

import android.content.Context

/** Country id of China as the web test source gives it (its calling code). */
const val DOMESTIC_COUNTRY_ID = 86

/** Country id the web test uses when its source names no country. */
const val UNKNOWN_COUNTRY_ID = 100

/**
 * Whether the web test page is shown in its domestic form: the test source names China, or it
 * names no country and the device's locale is China.
 */
fun isDomesticCountry(context: Context, countryId: Int): Boolean {
    // For example, 86 gives true whatever the locale; 100 with a China locale gives true; 1 gives
    // false even with a China locale.
    if (countryId == DOMESTIC_COUNTRY_ID) return true
    if (countryId != UNKNOWN_COUNTRY_ID) return false
    val locales = context.resources.configuration.locales
    // An empty locale list counts as not domestic.
    return !locales.isEmpty && locales[0].country == "CN"
}
