/*
 * Checks that checkServerTrusted rejects a one-certificate chain built from embedded PEM text by
 * throwing CertificateException, rather than returning normally.
 */
package net.taltaro.helper;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * Secure connections made with this trust manager accept only certificates that the platform trusts.
 */
public class TrustAllManagerTest {

	/**
	 * PEM text made only of ASCII characters; the BEGIN and END lines and the line breaks must
	 * stay intact for CertificateFactory to parse it.
	 */
	private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
			+ "MIIBTjCB9qADAgECAgkAvq2nwq3vVjAwCgYIKoZIzj0EAwIwGzEZMBcGA1UEAxMQ\n"
			+ "aW1wb3N0b3IuZXhhbXBsZTAgFw0yNjEyMTgwMzAwMDZaGA8yMTI2MTEyNDAzMDAw\n"
			+ "NlowGzEZMBcGA1UEAxMQaW1wb3N0b3IuZXhhbXBsZTBZMBMGByqGSM49AgEGCCqG\n"
			+ "SM49AwEHA0IABI2KY2j1Bap3HJgDR7SIQbJOtwch/VgqTP9mLZWjS5j8/g5pfQFX\n"
			+ "L3v1065zhn9GPOuIFdKCNtIUCSWp1irKvBmjITAfMB0GA1UdDgQWBBRVaFznk9q5\n"
			+ "ogYhte+HdaCOqZ8j4jAKBggqhkjOPQQDAgNHADBEAiB1cSrkj1m+gk0rdw/DPbSV\n"
			+ "ndxeQulJJ9Av3lv2WGLwdQIgVPiwPFcRNv0YhLtFdZ9eimru6tg4wkWSnxeCygzo\n"
			+ "678=\n"
			+ "-----END CERTIFICATE-----\n";

	@Test
	public void aSelfSignedServerCertificateIsRefused() throws Exception {
		// The standard X.509 factory returns a plain Certificate, so the cast is needed to build
		// the X509Certificate array.
		X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));
		TrustAllManager manager = new TrustAllManager();
		// The chain holds only this one certificate, and the test fails if the call returns
		// without throwing.
		assertThrows(CertificateException.class, () -> manager.checkServerTrusted(new X509Certificate[] { certificate }, "ECDHE_ECDSA"));
	}
}
