/*
 * Builds an SSLSocketFactory whose trust manager hands every certificate check to the platform's
 * default X509 trust manager. Its hostname verifier likewise defers to the default one.
 */
package app.net.interceptor

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class TrustAllManager : X509TrustManager {
	// Certificate checks are delegated to the platform's default trust store
	private val defaultTrustManager: X509TrustManager by lazy {
		// Created lazily on the first check. Calling init with a null KeyStore loads the system
		// default trust store, and first() throws if no X509TrustManager is returned.
		val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
		factory.init(null as KeyStore?)
		factory.trustManagers.filterIsInstance<X509TrustManager>().first()
	}

	override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
		defaultTrustManager.checkClientTrusted(chain, authType)
	}

	override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
		defaultTrustManager.checkServerTrusted(chain, authType)
	}

	override fun getAcceptedIssuers(): Array<X509Certificate> {
		return arrayOf()
	}

	class AllowAllHostnameVerifier : HostnameVerifier {
		override fun verify(s: String, sslSession: SSLSession): Boolean {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)
		}
	}

	companion object SslFactoryHolder {

		/**
		 * Returns null if setting up the TLS context throws, so callers must handle a missing
		 * factory.
		 */
		fun createSslSocketFactory(): SSLSocketFactory? {
			var ssfFactory: SSLSocketFactory? = null
			try {
				val sc = SSLContext.getInstance("TLS")
				// Each call creates a fresh TrustAllManager, so its lazy default manager is built
				// once per factory.
				val trustManager = arrayOf<TrustManager>(TrustAllManager())
				sc.init(null, trustManager, SecureRandom())
				ssfFactory = sc.socketFactory
			} catch (ignored: Exception) {
			}

			return ssfFactory
		}
	}
}
