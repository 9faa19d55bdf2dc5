/*
 * Lets OkHttp handle ALPN on BouncyCastle JSSE sockets. The companion factory claims a socket only
 * when BouncyCastle is available and the socket is a BCSSLSocket, then creates the adapter. The
 * adapter writes the offered protocol list before the handshake and reads the negotiated protocol
 * after it.
 */
package app.core

import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * OkHttp socket adapter for BouncyCastle JSSE sockets.
 */
class BouncyCastleSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // An empty or null negotiated protocol both mean there is no ALPN result, so both map to
        // null.
        val protocol = (sslSocket as BCSSLSocket).getApplicationProtocol()
        return when (protocol) {
            null, "" -> null
            else -> protocol
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Other sockets are left as they are. Only the ALPN list is set, using OkHttp's wire names
        // for the protocols, and hostname is not used. The edited parameters are written back
        // through setParameters.
        if (matchesSocket(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            val parameters = socket.parameters
            parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            socket.setParameters(parameters)
        }
    }

    override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

    /**
     * Both remaining hooks defer to SocketAdapter's default behaviour.
     */
    override fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? =
        super.trustManager(sslSocketFactory)

    override fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean =
        super.matchesSocketFactory(sslSocketFactory)

    companion object {
        // Creates an adapter only for BouncyCastle sockets when BouncyCastle is available
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
