/*
 * An OkHttp Platform for runtimes with the JDK 9 ALPN API on SSLSocket. The companion detects
 * support once at class load and createPlatform returns an instance or null.
 * configureTlsExtensions writes the ALPN protocol names into the socket's SSL parameters before
 * the handshake, and getSelectedProtocol reads back the negotiated name afterwards.
 */
package app.core

import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

internal open class Jdk9Platform : Platform() {
    companion object {
        private val jdk9Available: Boolean

        fun createPlatform(): Jdk9Platform? {
            return if (isJdk9Supported()) {
                Jdk9Platform()
            } else null
        }

        fun isJdk9Supported(): Boolean = jdk9Available

        init {
            // An integer spec version decides directly, as "11" gives true; a value such as "1.8"
            // is not an integer, so the check falls back to probing SSLSocket for
            // getApplicationProtocol by reflection.
            jdk9Available = try {
                val jdkSpecVersion = System.getProperty("java.specification.version")
                val version = jdkSpecVersion?.toIntOrNull()
                if (version != null) {
                    version >= 9
                } else {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                }
            } catch (_: NoSuchMethodException) {
                false
            }
        }
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        val params = sslSocket.sslParameters
        val names = Platform.alpnProtocolNames(protocols).toTypedArray()
        // The parameters change only takes effect on the socket once it is assigned back to
        // sslParameters.
        params.applicationProtocols = names
        sslSocket.sslParameters = params
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return try {
            // Null or empty means no protocol was negotiated, and sockets that do not support the
            // call also map to null.
            when (val protocol: String? = sslSocket.applicationProtocol) {
                null, "" -> null
                else -> protocol
            }
        } catch (_: UnsupportedOperationException) {
            null
        }
    }

    override fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        // Every call throws, so a trust manager cannot be derived from a bare socket factory on
        // this platform.
        throw UnsupportedOperationException("clientBuilder.sslSocketFactory(SSLSocketFactory) not supported on JDK 9+")
    }
}
