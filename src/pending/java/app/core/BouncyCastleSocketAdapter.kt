package app.core

import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * OkHttp socket adapter for BouncyCastle JSSE sockets.
 */
class BouncyCastleSocketAdapter : TlsSocketAdapter {

    /**
     * Only the concrete socket type is checked here; unlike the factory below, BouncyCastle
     * availability is not.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The cast throws for any other socket type, so callers must check matchesSocket first.
        val protocol = (sslSocket as BCSSLSocket).getApplicationProtocol()
        return when (protocol) {
            // A null or empty result both mean no application protocol was negotiated, and both
            // map to null.
            null, "" -> null
            else -> protocol
        }
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Other socket types are left untouched without error.
        if (matchesSocket(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            val parameters = socket.parameters
            parameters.applicationProtocols = Platform.protocolNames(protocols).toTypedArray()
            // The changed parameters take effect only once they are written back here.
            socket.setParameters(parameters)
        }
    }

    override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

    override fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? =
        super.getTrustManager(sslSocketFactory)

    override fun isTrustManagerSupported(sslSocketFactory: SSLSocketFactory): Boolean =
        super.isTrustManagerSupported(sslSocketFactory)

    companion object {
        // Creates an adapter only for BouncyCastle sockets when BouncyCastle is available
        val factory: SocketAdapter.Factory = object : SocketAdapter.Factory {
            // Requires BouncyCastle support as well as a BouncyCastle socket before an adapter is
            // created.
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): TlsSocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
