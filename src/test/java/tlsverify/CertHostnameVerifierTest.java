/*
 * Builds a verifier in mode 0 and feeds it a fake SSLSession that carries only a test certificate
 * loaded from the classpath. It then checks which host names the verifier accepts. Names the
 * certificate covers must pass, in any letter case; a second-level subdomain, another domain and a
 * bare IP address must fail.
 */
package tlsverify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The GRS client's hostname check (mode 0): a server certificate for *.example.test and example.test
 * passes for the hosts it names and fails for the others.
 */
@RunWith(RobolectricTestRunner.class)
public class CertHostnameVerifierTest {

    /**
     * A dynamic proxy answers getPeerCertificates with the one certificate and returns null for
     * every other method, so the verifier passes only if it needs nothing else from the session.
     */
    private static SSLSession sessionWith(Certificate cert) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[] {SSLSession.class}, (proxy, method, args) ->
                        method.getName().equals("getPeerCertificates") ? new Certificate[] {cert} : null);
    }

    /**
     * The PEM sits beside this class in the test resources; try-with-resources closes the stream
     * once the X.509 certificate is parsed.
     */
    private static Certificate exampleCert() throws Exception {
        try (InputStream in = CertHostnameVerifierTest.class.getResourceAsStream("example-test-cert.pem")) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    @Test
    public void namesInTheCertificatePass() throws Exception {
        SSLSession session = sessionWith(exampleCert());
        CertHostnameVerifier verifier = new CertHostnameVerifier(0);

        assertTrue(verifier.verify("api.example.test", session));
        // Mixed case checks that host matching ignores letter case.
        assertTrue(verifier.verify("EXAMPLE.test", session));
    }

    @Test
    public void otherHostsAndDeeperSubdomainsFail() throws Exception {
        SSLSession session = sessionWith(exampleCert());
        CertHostnameVerifier verifier = new CertHostnameVerifier(0);

        // The wildcard must cover one label only, so the two-label prefix here must be rejected.
        assertFalse(verifier.verify("a.b.example.test", session));
        assertFalse(verifier.verify("example.org", session));
        assertFalse(verifier.verify("10.0.0.1", session));
    }
}
