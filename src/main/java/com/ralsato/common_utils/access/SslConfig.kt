/*
 * Builds TLS socket factories whose server and client checks go to the platform's default X509
 * trust manager. Each call to getSSLSocketFactory creates a new context with a new wrapper.
 */
package com.ralsato.common_utils.access

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** TLS of the key requests: the platform's trusted certificates, through one trust manager. */
object SslConfig {
    /** Checks certificates against the system's trusted authorities. */
    class TrustManagerImpl : X509TrustManager {
        /**
         * TrustManagerFactory initialised with a null KeyStore uses the system's trusted
         * authorities. The first X509TrustManager it yields does all the checks, and first()
         * throws if there is none.
         */
        private val platform: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()

        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
            platform.checkClientTrusted(chain, authType)

        /**
         * A chain the platform rejects makes this throw CertificateException, which fails the
         * handshake.
         */
        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) =
            platform.checkServerTrusted(chain, authType)

        override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
    }

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered. A null SecureRandom means the
        // default source is used.
        context.init(null, arrayOf(TrustManagerImpl()), null)
        return context.socketFactory
    }
}
