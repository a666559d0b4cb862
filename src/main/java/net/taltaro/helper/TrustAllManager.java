/*
 * Wraps the platform's default X509 trust manager and forwards every client check, server check
 * and issuer query to it unchanged, so certificates are accepted or rejected exactly as the
 * default trust store decides.
 */
package net.taltaro.helper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that checks X509 Certificates with the platform's default trust manager
 */
public class TrustAllManager implements X509TrustManager {
	private final X509TrustManager m_defaultManager;
	
	public TrustAllManager() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null key store makes the factory load the platform's default trust store.
		factory.init((KeyStore) null);
		m_defaultManager = (X509TrustManager) factory.getTrustManagers()[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] certs, String arg1) throws CertificateException {
		// A chain that fails the default check throws CertificateException here, and nothing
		// catches it.
		m_defaultManager.checkClientTrusted(certs, arg1);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certs, String arg1) throws CertificateException {
		m_defaultManager.checkServerTrusted(certs, arg1);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return m_defaultManager.getAcceptedIssuers();
	}
}
