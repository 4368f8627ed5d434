/*
 * Checks an HTTPS peer's hostname in the way chosen by the constructor's mode. In mode 0 the
 * hostname and first peer certificate go to CertChecker.check, and the host passes when that call
 * returns normally. An SSLException from it is logged and yields false. Every other mode defers to
 * the platform's default HttpsURLConnection verifier.
 */
package tlsverify;

import apkmanager.stringen.v1.StringUnscrambler;
import app.notify2.Logger2;

import java.security.Principal;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {

  @Override
  public final boolean verify(String hostname, SSLSession session) {
    switch (this.mode){

      case 0: {
        boolean result = false;
        try {
          // Index 0 of the peer chain is the server's own certificate.
          X509Certificate cert =  (X509Certificate) session.getPeerCertificates()[0];


          Principal principal = cert.getSubjectDN();
          String s = principal.getName();
          CertChecker.check(hostname, cert);
          result = true;
        } catch (SSLException e) {
          Logger2.d("", StringUnscrambler._se_v1("").intern() + e.getMessage() );
        }
        return result;
      }

      // Mode 1 reaches the default verifier just like unknown modes.
      case 1: {

        break;
      }

      default: {
        break;
      }

    }
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);


  }

  /**
   * Fixed at construction; only 0 selects the CertChecker path.
   */
  public final int mode;
  public CertHostnameVerifier(int mode) {
    this.mode = mode;
  }
}
