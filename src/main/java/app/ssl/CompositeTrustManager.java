/*
 * Combines the X509 trust managers built from one key store stream into a single trust manager.
 * The constructor loads the store, keeps every X509 delegate the factory yields, and always closes
 * the stream. Load failures are only logged, which leaves the delegate list empty. Certificate
 * checks try delegates in list order and accept on the first success, while getAcceptedIssuers
 * merges every delegate's issuers.
 */
package app.ssl;

import apkmanager.stringen.v1.StringUnscrambler;
import app.log.AppUtils;
import app.notify2.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CompositeTrustManager implements X509TrustManager {

    /**
     * Filled only by the constructor, in factory order, and that order decides which delegate is
     * tried first.
     */
    public final ArrayList<X509TrustManager> trustManagers = new ArrayList<>();

    public CompositeTrustManager(final InputStream trustStoreInputStream) {
        // A null stream is rejected before any loading, so the finally block never closes null.
        if (trustStoreInputStream == null) {
            throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern());
        }

        System.currentTimeMillis();
        try {
            final TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(StringUnscrambler.unscramble("").intern());
            final KeyStore keyStore = KeyStore.getInstance(StringUnscrambler.unscramble("").intern());
            keyStore.load(trustStoreInputStream,
                    "".toCharArray());
            factory.init(keyStore);
            // Only X509 managers are kept; any other kind the factory returns is dropped.
            for (final TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    trustManagers.add((X509TrustManager) trustManager);
                }
            }
        } catch (final NegativeArraySizeException | KeyStoreException | CertificateException | IOException
                | NoSuchAlgorithmException e) {
            Logger2.error(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern() + e.getMessage());
        } finally {
            // The stream is closed here on every path, so callers must not reuse it after
            // construction.
            AppUtils.closeQuietly(trustStoreInputStream);
        }
        System.currentTimeMillis();


    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] x509Certificates, final String authType)
            throws CertificateException {

        final String message = StringUnscrambler.unscramble("").intern();
        final String TAG = StringUnscrambler.unscramble("").intern();
        Logger2.debug(TAG, message);
        final String errorInfo = StringUnscrambler.unscramble("").intern();
        // Returns at the first delegate that accepts, logging each rejection. If all reject, or
        // there are none, a new exception is thrown that does not carry the delegates' causes.
        for (final X509TrustManager x509TrustManager : trustManagers) {
            try {
                // client chains are validated with the server-side check of each delegate
                x509TrustManager.checkServerTrusted(x509Certificates, authType);
                return;
            } catch (final CertificateException e) {
                Logger2.error(TAG, errorInfo + e.getMessage());
            }
        }
        throw new CertificateException(errorInfo);
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] x509Certificates, final String authType)
            throws CertificateException {

        final StringBuilder sb = new StringBuilder(
                StringUnscrambler.unscramble("").intern()).append(x509Certificates.length)
                .append(StringUnscrambler.unscramble("").intern()).append(authType);
        final String tag = StringUnscrambler.unscramble("").intern();
        Logger2.debug(tag, sb.toString());
        System.currentTimeMillis();
        for(X509Certificate cert : x509Certificates) {
            Objects.toString(cert.getSubjectDN());
            Objects.toString(cert.getIssuerDN());
            Objects.toString(cert.getSerialNumber());

        }

        // Holds the latest delegate rejection so that the last one can be rethrown.
        CertificateException exp = null;
        final int size = trustManagers.size();
        // Delegates are walked by index so the last one can be recognised: an earlier rejection
        // falls through to the next delegate, while a rejection by the last is rethrown as is. For
        // example, with delegates A, B and C where A rejects and B accepts, A's failure is logged
        // and the method returns after B without trying C.
        for (int i = 0; i < size; ++i) {
            final X509TrustManager x509TrustManager = trustManagers.get(i);
            try {
                final StringBuilder sb2 = new StringBuilder(
                        StringUnscrambler.unscramble("").intern()).append(i);
                Logger2.debug(tag, sb2.toString());

                // Read only for logging; a null result skips that logging.
                X509Certificate[] acceptedIssuers = x509TrustManager.getAcceptedIssuers();

                if (acceptedIssuers != null) {
                    final StringBuilder sb3 = new StringBuilder(
                            StringUnscrambler.unscramble("").intern()).append(acceptedIssuers.length);

                    Logger2.debug(tag, sb3.toString());
                    for (int j = 0; j < acceptedIssuers.length; j++) {

                        Objects.toString(acceptedIssuers[j].getIssuerDN());
                    }
                }
                // A rejection throws CertificateException, which the catch below turns into a try
                // with the next delegate.
                x509TrustManager.checkServerTrusted(x509Certificates, authType);

                // Logs the issuer of the final element of the accepted chain.
                X509Certificate x509c = x509Certificates[x509Certificates.length - 1];
                final StringBuilder sb5 = new StringBuilder(
                        StringUnscrambler.unscramble("").intern()).append(x509c.getIssuerDN());
                Logger2.debug(tag, sb5.toString());
                return;
            } catch (final CertificateException e) {
                final StringBuilder sb4 = new StringBuilder(
                        StringUnscrambler.unscramble("").intern()).append(e.getMessage())
                        .append(StringUnscrambler.unscramble("").intern()).append(i);
                Logger2.error(tag, sb4.toString());
                exp = e;
                // Only the final delegate's rejection ends the method with an exception. The
                // length guard keeps the log step from indexing an empty chain.
                if (i == size - 1) {
                    if (x509Certificates.length > 0) {
                        X509Certificate x509c = x509Certificates[x509Certificates.length - 1];
                        final StringBuilder sb6 = new StringBuilder(
                                StringUnscrambler.unscramble("").intern()).append(x509c.getIssuerDN());
                        Logger2.error(tag, sb6.toString());
                    }
                    throw exp;
                }
            }
        }
        System.currentTimeMillis();
        // reached only when no delegate trust manager could be loaded
        throw new CertificateException("No trust manager available");

    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            // Issuers are concatenated in delegate order, without removing duplicates.
            final ArrayList certificates = new ArrayList();
            for (final X509TrustManager x509TrustManager : trustManagers) {
                certificates.addAll(Arrays.asList(x509TrustManager.getAcceptedIssuers()));
            }
            return (X509Certificate[]) certificates.toArray(new X509Certificate[certificates.size()]);
        } catch (final Exception e) {
            Logger2.error(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern() + e.getMessage());
        }
        return new X509Certificate[0];
    }

}
