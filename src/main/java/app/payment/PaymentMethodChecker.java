/*
 * Holds three untyped fields whose meaning depends on the method called. For the package checks,
 * payload is a PackageInfo, extra the expected key string and minVersion the lowest accepted
 * version code. For buildResult, payload is a Long. For the password callback, payload is the
 * dialog, extra the list activity and minVersion a payment method id. Callers must fill the fields
 * in the form that matches the method, or the casts fail. When a password is confirmed, it asks
 * the server to delete the payment method.
 */
package app.payment;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.page.MyPaymentMethodListActivity;

import app.log.AppUtils;
import app.net3.NetHelper;
import app.settings.model.ConnectionInfo;
import pay.password.ConfirmCallback;
import pay.password.PayPasswordDialog;
import wallet.ui2.DeleteCallback;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public final class PaymentMethodChecker implements ConfirmCallback {
    public Object payload;
    public Object extra;
    public int minVersion;

    /**
     * Compares each signing certificate's RSA modulus, as lowercase hex, with the expected string
     * and returns true at the first difference. Certificates that fail to parse, are not RSA or
     * have no modulus are skipped, so an empty or unreadable signature set gives false.
     */
    public boolean hasMismatchedSignature() {
        String sig = (String) this.extra;
        PackageInfo pkgInfo = (PackageInfo) this.payload;
        Signature[] signatures = pkgInfo.signatures;
        boolean mismatch = false;

        if (signatures != null && signatures.length != 0) {
            int count = pkgInfo.signatures.length;
            for (int i = 0; i < count; i++) {
                Signature signature = pkgInfo.signatures[i];
                byte[] encoded = signature.toByteArray();
                String key;

                try {
                    CertificateFactory factory = CertificateFactory.getInstance(StringUnscrambler._se_v1("").intern());
                    ByteArrayInputStream bais = new ByteArrayInputStream(encoded);
                    Certificate certificate = factory.generateCertificate(bais);
                    PublicKey publicKey = ((X509Certificate) certificate).getPublicKey();
                    key = null;
                    if (publicKey instanceof RSAPublicKey) {
                        BigInteger modulus = ((RSAPublicKey) publicKey).getModulus();
                        if (modulus != null) {
                            key = modulus.toString(16);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logThrowable(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), e);
                    key = null;
                }

                // key is non-null here, so a null expected string counts as a mismatch.
                if (key != null && !TextUtils.equals(key, sig)) {
                    StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(key).append(StringUnscrambler._se_v1("").intern()).append(sig);
                    String message = sb.toString();
                    AppUtils.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), message);
                    return true;
                }
            }
        }

        return mismatch;
    }

    /**
     * Example: versionCode 99 with minVersion 100 is outdated; versionCode 100 is accepted.
     */
    public boolean isVersionOutdated() {
        PackageInfo pkgInfo = (PackageInfo) this.payload;
        return pkgInfo.versionCode < this.minVersion;
    }

    public ConnectionInfo buildResult() {
        if (!"".isEmpty()) {
            throw new IllegalStateException(new StringBuilder(StringUnscrambler._se_v1("").intern()).append("").toString());
        }
        ConnectionInfo connInfo = new ConnectionInfo((String) this.extra, (Long) this.payload, this.minVersion);
        return connInfo;
    }

    @Override
    public void onConfirm(String password) {
        ((PayPasswordDialog) this.payload).dismiss();
        // extra must be the list activity and minVersion the payment method id for this callback.
        MyPaymentMethodListActivity activity = (MyPaymentMethodListActivity) this.extra;
        int methodId = this.minVersion;
        NetHelper.showLoading(activity, "", true);
        BaseRequestBean requestBean = new BaseRequestBean();
        // The request carries the method id and the entered password; the reply goes to a
        // DeleteCallback bound to the same activity that shows the loading indicator.
        requestBean.addParams(StringUnscrambler._se_v1("").intern(), Integer.valueOf(methodId));
        requestBean.addParams(StringUnscrambler._se_v1("").intern(), password);
        DeleteCallback deleteCallback = new DeleteCallback(activity);
        int cbClass = 10003;
        HttpClient.deletePaymentWay(requestBean, deleteCallback, cbClass);
    }

    @Override
    public void onStateChanged(final boolean result) {
    }
}
