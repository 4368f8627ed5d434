package com.huawei.hms.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HMS certificate checks: a chain is accepted only when each certificate is signed by the one before it and all but
 * the last are CAs; a signature is checked against the certificate's key. (Parsing certificates from text uses a
 * hidden factory name, so the test parses them itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class CertCheckTest {

    // EC P-256 test root (CA, keyCertSign) and a leaf it signed; valid 2000-2164.
    private static final String ROOT = "MIIBYjCCAQegAwIBAgIJAPPW+ox0XXYzMAoGCCqGSM49BAMCMBMxETAPBgNVBAMTCFRlc3RSb290MCAXDTAwMDEwMTA2MTgyNFoYDzIxNjQwNDEwMDYxODI0WjATMREwDwYDVQQDEwhUZXN0Um9vdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABNnYpDNH0AXaIr0fQosFY9M/4dzKTlHQGoTcwMl87DuF9UAsqhcjZahTaZev60j6QI9bEvbfFtdLZTQRJz/frIajQjBAMB0GA1UdDgQWBBQLWJovEeY3wfffjC5dz2tb/AHeDjAOBgNVHQ8BAf8EBAMCAQYwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEAoBCkjk1XzsldZV1mH22CR4RXiQblcFsZXjU/CHfA56sCIQC9ZIHuGBpcNQpMx2/cjkfF4mH6TmyGsi2hsEP7QIEd3w==";
    private static final String LEAF = "MIIBbDCCAROgAwIBAgIIeM2SOHZ87DEwCgYIKoZIzj0EAwIwEzERMA8GA1UEAxMIVGVzdFJvb3QwIBcNMDAwMTAxMDYxODI3WhgPMjE2NDA0MTAwNjE4MjdaMBMxETAPBgNVBAMTCFRlc3RMZWFmMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEg6cnwH1dDqapyNf1H2F+p5XMF65Xr73eEbd+xmNBX2NS8QGsAx0ErYoGDwwKR+Rmn++IghzqDnISWyBW+8J3PKNPME0wHQYDVR0OBBYEFMhXtUgcmR5iqiBttkThuta63pW/MAsGA1UdDwQEAwIHgDAfBgNVHSMEGDAWgBQLWJovEeY3wfffjC5dz2tb/AHeDjAKBggqhkjOPQQDAgNHADBEAiBAG6i88ikeD1Tlq6BNygPzBY5hRQdi79Xl/NnqxEJ5uwIgMgo9bUIGMf2DZuxRcgGLkqAZi+6Or0xvj9x6uVAeKL0=";

    private static X509Certificate cert(String der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(der)));
    }

    @Test
    public void chainAndSignatureAreCheckedAgainstTheRoot() throws Exception {
        X509Certificate root = cert(ROOT);
        X509Certificate leaf = cert(LEAF);

        assertTrue(X509CertificateUtils.a(root));
        assertFalse(X509CertificateUtils.a(leaf));
        assertTrue(X509CertificateUtils.a(root, Collections.singletonList(leaf)));
        assertFalse(X509CertificateUtils.a(leaf, Collections.singletonList(root)));
        assertFalse(X509CertificateUtils.a(root, Arrays.asList(leaf, leaf)));

        byte[] signed = leaf.getTBSCertificate();
        assertTrue(X509CertificateUtils.a(root, signed, leaf.getSignature()));
        signed[signed.length - 1] ^= 1;
        assertFalse(X509CertificateUtils.a(root, signed, leaf.getSignature()));
    }
}
