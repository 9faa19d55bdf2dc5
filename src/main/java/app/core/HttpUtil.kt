/*
 * Sends HTTP GET and POST requests over HttpURLConnection and returns the response body as a
 * string. Both public calls build the connection through openConnection, which maps the URL
 * through core.BaseApiClient.toServer and sets the method, timeouts and headers. They then check
 * AppInfoHelper.enabled, read the body and disconnect. GET bodies are decoded in a charset the
 * caller chooses, POST bodies always as UTF-8. A non-200 status is only handed to
 * DebugLog.skipTagged and does not change what is returned.
 */
package app.core

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset

object HttpUtil {

    val TAG = HttpUtil::class.java.simpleName

    const val CHARSET_UTF8 = "UTF-8"

    const val METHOD_GET = "GET"

    const val METHOD_POST = "POST"

    /**
     * Used as both the connect and the read timeout, in milliseconds.
     */
    const val TIMEOUT_MS = 10000

    @JvmOverloads
    @JvmStatic
    @Throws(IOException::class)
    fun httpGetWithCharset(
            pUrl: String,
            pTimeOut: Int = TIMEOUT_MS,
            pCharset: String = "",
    ): String {
        var responseText: String

        val conn = openConnection(pUrl, METHOD_GET, pTimeOut, pCharset)

        // When AppInfoHelper.enabled is false the call fails with an IOException after the
        // connection object is built but before any request is sent.
        if (!AppInfoHelper.enabled) {
            throw IOException(IOException())
        }

        // Reading responseCode sends the request; it is taken before the body so the status can
        // still be reported after disconnect.
        val respCode = conn.responseCode

        try {
            responseText = readStreamAs(conn.inputStream, pCharset)
        } catch (ioe: IOException) {
            throw IOException(ioe)
        } finally {
            conn.disconnect()
        }

        if (respCode != HttpURLConnection.HTTP_OK) {
            DebugLog.skipTagged(TAG, "Http Get Connection Error:" + respCode)
        }

        return responseText
    }

    @JvmOverloads
    @JvmStatic
    @Throws(IOException::class)
    fun httpPost(
            pUrl: String,
            pContent: String = "",
            pTimeOut: Int = TIMEOUT_MS,
            pCharset: String = "",
    ): String {
        var responseText: String

        if (AppInfoHelper.enabled) {
            val conn = openConnection(pUrl, METHOD_POST, pTimeOut, pCharset)
            conn.connect()
            // writeBytes sends one byte per char, its low eight bits, so pContent must already be
            // ASCII, as URL-encoded form data is.
            val wr = DataOutputStream(conn.outputStream)
            wr.writeBytes(pContent)
            wr.flush()
            wr.close()

            val respCode = conn.responseCode

            try {
                responseText = readStream(conn.inputStream)
            } catch (ioe: IOException) {
                throw IOException(ioe)
            } finally {
                conn.disconnect()
            }

            if (respCode != HttpURLConnection.HTTP_OK) {
                DebugLog.skipTagged(TAG, "Http Post Connection Error:" + respCode)
            }
        } else {
            throw IOException(IOException())
        }

        return responseText
    }

    /**
     * Reads the whole stream and decodes it as UTF-8 text.
     */
    @Throws(IOException::class)
    fun readStream(pInputStream: InputStream): String {
        val outStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)

        try {
            while (true) {
                val readCount = pInputStream.read(buffer)

                if (readCount == -1) {
                    break
                }

                outStream.write(buffer, 0, readCount)
            }
        } catch (ioe: IOException) {
            throw IOException(ioe)
        }

        return outStream.toByteArray().toString(Charsets.UTF_8)
    }

    @Throws(IOException::class)
    private fun readStreamAs(pInputStream: InputStream, pCharset: String): String {
        // An empty pCharset falls back to UTF-8; an unknown name makes Charset.forName throw an
        // unchecked exception rather than an IOException.
        val charset = if (StringUtils.isEmpty(pCharset)) CHARSET_UTF8 else pCharset
        return pInputStream.readBytes().toString(Charset.forName(charset))
    }

    @Throws(IOException::class)
    private fun openConnection(pUrl: String, pMethod: String, pTimeOut: Int, pCharset: String = ""): HttpURLConnection {
        val url: URL
        val conn: HttpURLConnection

        try {
            url = URL(core.BaseApiClient.toServer(pUrl))
        } catch (e: MalformedURLException) {
            // A malformed URL surfaces as a RuntimeException, which callers that only catch
            // IOException will not handle.
            throw RuntimeException(e)
        }

        conn = url.openConnection() as HttpURLConnection

        conn.requestMethod = pMethod
        conn.setUseCaches(false)
        conn.setInstanceFollowRedirects(true)
        conn.setRequestProperty("http.keepAlive", "false")
        conn.connectTimeout = pTimeOut
        conn.readTimeout = pTimeOut

        try {
            // Any failure setting User-Agent from the http.agent system property is logged, and
            // the request goes on without that header.
            conn.setRequestProperty("User-Agent", System.getProperty("http.agent"))
        } catch (e: Exception) {
            DebugLog.discardTaggedError(TAG, "Http Get Connection Error:", e)
        }

        if (pMethod == METHOD_GET) {
            val charset = if (StringUtils.isEmpty(pCharset)) CHARSET_UTF8 else pCharset
            conn.setRequestProperty("Accept-Charset", charset)
            conn.setRequestProperty("Content-Type", "text/plain; charset=$charset")
            // GET carries no body; POST needs doOutput set to true so httpPost can open the output
            // stream and write the form data.
            conn.setDoOutput(false)
        } else if (pMethod == METHOD_POST) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.setDoOutput(true)
        }

        return conn
    }

}
