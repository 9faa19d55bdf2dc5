/*
 * Encodes the given parameters as a form body on the caller's thread, then posts it from a new
 * background thread on each call. Only the response code or the failure is logged. Nothing comes
 * back to the caller, and no failure propagates to it; the context argument is not used.
 */
package app.core

import android.content.Context
import com.module.network.api.ApiClientOfSrtj
import core.BaseApiClient
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * Sends the service's usage statistics (app, version, device id, channel) to the statistics
 * server (the Srtj host) as a form post, off the calling thread; the reply is not read further.
 */
class StatisticsSender {

    fun send(context: Context, params: Map<String, String>) {
        // Each key and value is percent-encoded as UTF-8. For example, the value a b&c is sent as
        // a+b%26c, so an ampersand inside a value cannot split the pairs.
        val body = params.entries.joinToString("&") { (k, v) ->
            "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
        }
        thread(name = "StatisticsSender") {
            try {
                // The action sits in the query string, while the parameters travel in the POST
                // body.
                val conn = URL(BaseApiClient.toServer(ApiClientOfSrtj.BASE_URL + "?action=statistics"))
                    .openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                // Allows up to ten seconds each for connecting and for waiting on the reply.
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // Kotlin's toByteArray uses UTF-8; after URL encoding the body is plain ASCII
                // anyway.
                conn.outputStream.use { it.write(body.toByteArray()) }
                // Reading responseCode waits for the server's reply; its status code is only
                // logged.
                DebugLog.discardTagged(TAG, "statistics ${conn.responseCode}")
                conn.disconnect()
            } catch (e: Exception) {
                // Catches every exception, so an unreachable server or a timeout ends this thread
                // with a log line only.
                DebugLog.discardTaggedError(TAG, "send", e)
            }
        }
    }

    companion object {
        private const val TAG = "StatisticsSender"
    }
}
