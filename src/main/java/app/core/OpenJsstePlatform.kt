/*
 * Plugs the OpenJSSE provider into OkHttp as its TLS platform, so SSL contexts, trust managers and
 * ALPN handling come from that provider. The companion checks once whether the OpenJSSE class can
 * be found, and buildIfSupported yields an instance only in that case, so callers must handle
 * null. For sockets from another provider, the ALPN methods fall back to the base Platform
 * behaviour.
 */
package app.core

import okhttp3.internal.platform.Platform
import java.security.KeyStore
import java.security.Provider
import java.util.Arrays

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Protocol

import org.openjsse.net.ssl.OpenJSSE

class OpenJsstePlatform : Platform() {
    private val provider: Provider = OpenJSSE()

    override fun newSSLContext(): SSLContext {
        // Requests TLSv1.3 from OpenJSSE specifically, not from whichever installed provider would
        // rank first.
        return SSLContext.getInstance("TLSv1.3", provider)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (sslSocket is org.openjsse.javax.net.ssl.SSLSocket) {
            // The parameters are read, given the ALPN names for the requested protocols, and set
            // back on the socket so the change takes effect. Parameters that are not of OpenJSSE's
            // type are left unchanged.
            val sslParameters = sslSocket.sslParameters
            if (sslParameters is org.openjsse.javax.net.ssl.SSLParameters) {
                val protocolIds = Platform.alpnProtocolNames(protocols)
                sslParameters.applicationProtocols = protocolIds.toTypedArray()
                sslSocket.sslParameters = sslParameters
            }
        } else {
            super.configureTlsExtensions(sslSocket, hostname, protocols)
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val selectedProtocol: String?
        if (sslSocket is org.openjsse.javax.net.ssl.SSLSocket) {
            val protocol = sslSocket.applicationProtocol
            // A null or empty negotiated name becomes null, meaning no ALPN choice; a name such as
            // "h2" is returned as is.
            selectedProtocol = if (protocol != null) if (protocol.hashCode() != 0 || protocol != "") protocol else null else null
        } else {
            selectedProtocol = super.getSelectedProtocol(sslSocket)
        }
        return selectedProtocol
    }

    override fun platformTrustManager(): X509TrustManager {
        val trustManagerFactory: TrustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), provider)
        // A null key store makes the factory use its default trust material. Anything other than
        // exactly one X509TrustManager throws an IllegalStateException that lists what was found.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            val managersText: String = Arrays.toString(trustManagers)
            throw IllegalStateException("Unexpected default trust managers: $managersText")
        } else {
            return trustManagers[0] as X509TrustManager
        }
    }

    override fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        // Throws on every call, so a client given only an SSLSocketFactory fails under this
        // platform.
        throw UnsupportedOperationException("clientBuilder.sslSocketFactory(SSLSocketFactory) not supported with OpenJSSE")
    }

    companion object {
        /**
         * Evaluated once when the companion is initialized. Passing false to Class.forName looks
         * the class up without running its static initializer.
         */
        private val openJsseAvailable = try {
            Class.forName(
                "org.openjsse.net.ssl.OpenJSSE",
                false,
                javaClass.classLoader
            )
            true
        } catch (ignored: ClassNotFoundException) {
            false
        }

        val isSupported: Boolean
            get() {
                return openJsseAvailable
            }

        fun buildIfSupported(): OpenJsstePlatform? {
            return if (isSupported) OpenJsstePlatform() else null
        }
    }
}
