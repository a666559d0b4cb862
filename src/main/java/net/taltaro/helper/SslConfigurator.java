/*
 * Installs a process-wide default SSL socket factory for HttpsURLConnection that checks server
 * certificates with the platform's default trust managers, which are built once and cached in a
 * static field.
 */
package net.taltaro.helper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/*
 * Used to install the default SSL socket factory, validating certificates
 * with the platform's default trust managers
 */
public final class SslConfigurator {
	private static TrustManager[] m_trustManagers = null;

	public static void installTrustAll() {
		configureSsl();
	}

	private static void configureSsl() {
		SSLContext sslContext = null;

		try {
			if (m_trustManagers == null) {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory load the platform's default trusted
				// certificates.
				tmf.init((KeyStore) null);
				m_trustManagers = tmf.getTrustManagers();
			}

			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, m_trustManagers, new SecureRandom());
		} catch (GeneralSecurityException e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new IllegalStateException(e.getMessage());
		}

		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
	}
}
