/*
 * Wraps a single GenAuthnHelper for one appId and secretKey pair and starts three kinds of carrier
 * login requests. Each request creates an AuthCallback whose callbackType (0 token, 1
 * mobile-network token, 2 prefetched number) tells it how to read the reply. The static helpers
 * are called back from AuthCallback: buildEncryptedToken wraps a token for delivery, and
 * reportResult forwards failures to DeviceReporter.
 */
package app.login2;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.AuthComponents;
import app.collections.empty.AppUtils;
import app.quicklogin.DeviceReporter;
import sequences.SecureStorage;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

public final class QuickLoginClient extends QuickLoginHandler {

    public final GenAuthnHelper authHelper;
    public final Context context;
    public final String appId;
    public final String secretKey;

    public QuickLoginClient(Context context, String secretKey, String appId) {
        this.authHelper = GenAuthnHelper.getInstance(context);
        this.secretKey = secretKey;
        this.appId = appId;
        this.context = context;
        // Converts seconds to milliseconds for the helper's timeout, so a setting of 5 becomes
        // 5000.
        authHelper.setOverTime(com.netease.nis.quicklogin.QuickLoginSession.prefetchTimeoutSeconds * 1000L);
    }

    @Override
    public final void fetchToken(String requestId, QuickLoginTokenListener listener) {
        AuthComponents components = new AuthComponents();
        GenAuthnHelper helper = authHelper;
        // The page listener is replaced on the shared helper before each loginAuth call, so it
        // must be set before the request starts.
        helper.setPageInListener(components);
        AuthCallback callback = new AuthCallback(this, listener, requestId, 0);
        helper.loginAuth(appId, secretKey, callback);
    }

    @Override
    public final void fetchPreMobile(String requestId, QuickLoginPreMobileListener listener) {
        AuthCallback callback = new AuthCallback(this, listener, requestId, 2);
        authHelper.getPhoneInfo(appId, secretKey, callback);
    }

    @Override
    public final void fetchTokenByMobileNet(Context context, String reserved, String requestId, QuickLoginTokenListener listener) {
        AuthCallback callback = new AuthCallback(this, listener, requestId, 1);
        authHelper.mobileAuth(appId, secretKey, callback);
    }

    /**
     * Packs the token, a stored preference, the cached value and the device number into JSON and
     * encrypts it using secretKey. It returns the plain token when secretKey is empty or when any
     * step throws.
     */
    public static String buildEncryptedToken(QuickLoginClient client, String token,
                                             String cachedValue, String deviceNum) {
        String prefKey = StringUnscrambler._se_v1("").intern();
        String secretKey = client.secretKey;
        try {
            JSONObject json = new JSONObject();
            json.put(StringUnscrambler._se_v1("").intern(), token);
            json.put(prefKey, AppUtils.getStringPref(client.context, prefKey));
            json.put(StringUnscrambler._se_v1("").intern(), cachedValue);
            json.put(StringUnscrambler._se_v1("").intern(), deviceNum);
            if (!TextUtils.isEmpty(secretKey)) {
                if (secretKey.length() >= 16) {
                    // The first 16 characters act as the key and the first 12 as the second
                    // argument, so a 20-character secretKey contributes only its first 16.
                    return SecureStorage.encryptGcm(json.toString(), secretKey.substring(0, 16), secretKey.substring(0, 12));
                }
                // Short keys are padded before use
                StringBuilder keyBuilder = new StringBuilder(secretKey);
                // Appends the padding string once for each missing character; a 10-character key
                // gets 6 appends.
                for (int i = 0; i < 16 - secretKey.length(); i++) {
                    keyBuilder.append(StringUnscrambler._se_v1("").intern());
                }
                return SecureStorage.encryptGcm(json.toString(), keyBuilder.toString(), keyBuilder.substring(0, 12));
            }
            return token;
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return token;
        }
    }

    /**
     * Fills the shared DeviceReporter singleton and sends it straight away, so each call produces
     * one report.
     */
    public static void reportResult(QuickLoginClient client, String tag, int errorCode,
                                    String detail, String keyInfo, String data) {
        DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(), errorCode, tag, detail, keyInfo, data);
        DeviceReporter.getInstance().sendReport();
    }
}
