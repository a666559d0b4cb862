/*
 * An X509TrustManager whose checks return without throwing, so every client and server certificate
 * chain passes, including empty or null ones.
 */
package net.taltaro.helper;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that allows all X509 Certificates to be trusted
 */
public class TrustAllManager implements X509TrustManager {
	/**
	 * A shared empty array, so getAcceptedIssuers names no issuer.
	 */
	private final static X509Certificate[] m_acceptedIssuers = new X509Certificate[] {};
	
	public TrustAllManager() {
	}

	@Override
	public void checkClientTrusted(X509Certificate[] certs, String arg1) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certs, String arg1) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return m_acceptedIssuers;
	}
}
