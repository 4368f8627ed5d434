/*
 * Supplies the TLS settings that HttpsConnector applies: one shared hostname verifier, and a
 * socket factory built from a certificate asset whose name starts with the brand reported by
 * GrsApp. Failures while opening the asset or setting up TLS are rethrown as AssertionError, an
 * Error that the IllegalArgumentException handler in HttpsConnector does not catch.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.network.grs.GrsApp;

import app.ssl.CompositeTrustManager;
import app.ssl.TlsSocketFactory;

import tlsverify.CertHostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class SslHelper {
    /**
     * Created once when the class loads and returned by every getHostnameVerifier call.
     */
    private static final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(0);

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            InputStream cert;
            String brand = GrsApp.getInstance().getBrand(
                    StringUnscrambler._se_v1("").intern());
            // The asset name is the brand string followed by a fixed suffix. A missing asset
            // raises IOException, which is rethrown below as AssertionError.
            cert = context.getAssets().open(brand + StringUnscrambler._se_v1("").intern());
            return new TlsSocketFactory(new CompositeTrustManager(cert));
        } catch (IOException e) {
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
