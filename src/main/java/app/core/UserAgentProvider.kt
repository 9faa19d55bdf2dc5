/*
 * Returns the user agent string for outgoing requests, falling back from the WebView default to
 * the http.agent system property and then to an empty string, so the result is never null.
 */
package app.core

import android.content.Context
import android.webkit.WebSettings

/** The user agent the app's HTTP requests send: the system WebView's, else the VM's http.agent. */
object UserAgentProvider {
    @JvmStatic
    fun getUserAgent(context: Context): String {
        // Any exception from WebSettings, for example when no WebView is available, counts as no
        // agent so that the fallback below applies.
        val agent = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            null
        }
        return if (agent.isNullOrEmpty()) System.getProperty("http.agent") ?: "" else agent
    }
}
