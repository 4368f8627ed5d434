/*
 * Routes a carrier login SDK's JSON result back to app listeners and reports failures through
 * DeviceReporter. QuickLoginClient creates one AuthCallback for each request and passes it to
 * GenAuthnHelper, which calls onGetTokenComplete with the outcome. callbackType decides how the
 * JSON is read: as a login token, a token over the mobile network, or a prefetched masked number.
 * On success the matching listener receives the value together with requestId. On failure the
 * listener receives an error, and QuickLoginClient.reportResult sends the code, the JSON text and
 * the client's appId plus secretKey.
 */
package app.login2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.AppUtils;
import app.command.StringUtil;
import app.notify2.AppHelper;
import app.quicklogin.AuthUtil;
import app.quicklogin.DeviceReporter;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.entity.CMPrefetchNumber;
import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

/**
 * Holds no mutable state, so one instance serves exactly one request and its single completion
 * call.
 */
public final class AuthCallback implements GenTokenListener {

    public final int callbackType; // 0: fetchToken, 1: mobileNet, 2: preMobile

    public final QuickLoginClient client;
    /**
     * Must be a QuickLoginTokenListener when callbackType is 0 or 1, and a
     * QuickLoginPreMobileListener otherwise, because each branch casts it without checking;
     * QuickLoginClient keeps this pairing.
     */
    public final QuickLoginListener listener;
    /**
     * Passed back unchanged as the first argument of every listener callback, so callers can match
     * results to requests.
     */
    public final String requestId;

    public AuthCallback(QuickLoginClient client, QuickLoginListener listener, String requestId, int type) {
        this.callbackType = type;
        this.client = client;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public final void onGetTokenComplete(int state, JSONObject obj) {
        // The state argument is never read; the outcome is taken only from fields of obj.
        switch (callbackType) {
            case 0: { // get token
                // The cast runs outside the try block, so a listener of the wrong type throws out
                // of this method instead of being reported.
                QuickLoginTokenListener tokenListener = (QuickLoginTokenListener) listener;
                Context ctx = client.context;
                // Prepended to the full JSON text in the error message given to onGetTokenError.
                String errorPrefix = StringUnscrambler._se_v1("").intern();
                Logger.d(StringUnscrambler._se_v1("").intern() + obj.toString());
                // getString throws JSONException when a field is absent, which sends control to
                // the catch block that reports with code -2.
                try {
                    String code = obj.getString(StringUnscrambler._se_v1("").intern());
                    boolean success = code.equals(StringUnscrambler._se_v1("").intern());
                    String cancelCode = StringUnscrambler._se_v1("").intern();
                    String tokenResult = requestId;
                    if (success) {
                        String token = obj.getString(StringUnscrambler._se_v1("").intern());
                        if (tokenListener != null) {
                            // When AppHelper.retryCount is anything but 1 the listener gets the
                            // raw token; when it is exactly 1 it gets the JSON built by
                            // buildEncryptedToken.
                            if (AppHelper.retryCount != 1) {
                                tokenListener.onGetTokenSuccess(tokenResult, token);
                            } else {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                                String prefKey = StringUnscrambler._se_v1("").intern();
                                String cachedValue = "";
                                // Reading only when the key exists leaves cachedValue as an empty
                                // string for first-time devices.
                                if (prefs.contains(prefKey)) {
                                    cachedValue = prefs.getString(prefKey, "");
                                }
                                // buildEncryptedToken falls back to the raw token when the key is
                                // empty or encryption throws, so the listener still gets a usable
                                // value.
                                String result = QuickLoginClient.buildEncryptedToken(client, token, cachedValue, AppUtils.getDeviceId(ctx));
                                tokenListener.onGetTokenSuccess(tokenResult, result);
                            }
                            // The stored long is reset to 0 only on success and only when a
                            // listener exists; a null listener leaves it untouched.
                            app.collections.empty.AppUtils.putLongPref(ctx, StringUnscrambler._se_v1("").intern(), 0L);
                        }
                    } else if (!code.equals(cancelCode)) {
                        if (tokenListener != null) {
                            // The inner try keeps a failing parse or a throwing listener from
                            // stopping the report that follows.
                            try {
                                int errCode = AuthUtil.parseIntSafe(code);
                                tokenListener.onGetTokenError(tokenResult, errCode, errorPrefix + obj.toString());
                            } catch (Exception e) {
                                Logger.e(e.getMessage());
                            }
                        }
                        String reportTag = StringUnscrambler._se_v1("").intern();
                        int errCode = AuthUtil.parseIntSafe(code);
                        String detail = StringUnscrambler._se_v1("").intern();
                        // Plain concatenation with no separator: appId "a1" and secretKey "k2"
                        // give "a1k2".
                        String secString = client.appId + client.secretKey;
                        String extra = obj.toString();
                        QuickLoginClient.reportResult(client, reportTag, errCode, detail, secString, extra);
                    }
                    // Checked separately from the branch above, so a cancel result reaches
                    // onCancelGetToken only when a listener is present.
                    if (code.equals(cancelCode) && tokenListener != null) {
                        tokenListener.onCancelGetToken();
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    String msg = e.getMessage();
                    String dataStr = obj.toString();
                    // The fixed code -2 marks a result whose JSON could not be read, unlike the
                    // carrier's own error codes passed in the other reports.
                    DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                            StringUnscrambler._se_v1("").intern(), -2,
                            StringUnscrambler._se_v1("").intern(), msg, dataStr, "");
                    DeviceReporter.getInstance().sendReport();
                }
                break;
            }
            case 1: { // get token over the mobile network
                QuickLoginClient mc = client;
                QuickLoginTokenListener mobileListener = (QuickLoginTokenListener) listener;
                String errorPrefix = StringUnscrambler._se_v1("").intern();
                String elapsedPrefix = StringUnscrambler._se_v1("").intern();
                String logPrefix = StringUnscrambler._se_v1("").intern();
                try {
                    Logger.d(logPrefix + obj.toString());
                    // Logs the milliseconds since QuickLoginSession.requestStartTime; for example,
                    // a start at 1000 and a finish at 1450 gives 450.
                    Logger.d(elapsedPrefix + (System.currentTimeMillis() - com.netease.nis.quicklogin.QuickLoginSession.requestStartTime)
                            + StringUnscrambler._se_v1("").intern());
                    String code = obj.getString(StringUnscrambler._se_v1("").intern());
                    // No cancel code is recognised here: any code other than the success value
                    // goes to the error and report path.
                    if (code.equals(StringUnscrambler._se_v1("").intern())) {
                        String token = obj.getString(StringUnscrambler._se_v1("").intern());
                        String tokenResult = requestId;
                        if (mobileListener != null) {
                            mobileListener.onGetTokenSuccess(tokenResult, token);
                        }
                    } else {
                        if (mobileListener != null) {
                            try {
                                int errCode = AuthUtil.parseIntSafe(code);
                                mobileListener.onGetTokenError(requestId, errCode, errorPrefix + obj.toString());
                            } catch (Exception e) {
                                Logger.e(e.getMessage());
                            }
                        }
                        String reportTag = StringUnscrambler._se_v1("").intern();
                        int errCode = AuthUtil.parseIntSafe(code);
                        String detail = StringUnscrambler._se_v1("").intern();
                        String secString = mc.appId + mc.secretKey;
                        String extra = obj.toString();
                        QuickLoginClient.reportResult(mc, reportTag, errCode, detail, secString, extra);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    String msg = e.getMessage();
                    String dataStr = obj.toString();
                    DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                            StringUnscrambler._se_v1("").intern(), -2,
                            StringUnscrambler._se_v1("").intern(), msg, dataStr, "");
                    DeviceReporter.getInstance().sendReport();
                }
                break;
            }
            // Handles type 2 and any other unknown value, since only 0 and 1 have their own cases.
            default: { // pre-get mobile number
                QuickLoginPreMobileListener listener0 = (QuickLoginPreMobileListener) listener;
                QuickLoginClient c = client;
                String secretKey = c.secretKey;
                String appId = c.appId;
                Context context = c.context;

                // This branch has no outer try, so an exception raised while parsing or reading
                // the result leaves the method.
                Logger.d(StringUnscrambler._se_v1("").intern() + obj.toString());
                Logger.d(StringUnscrambler._se_v1("").intern() + (System.currentTimeMillis() - com.netease.nis.quicklogin.QuickLoginSession.requestStartTime)
                        + StringUnscrambler._se_v1("").intern());
                // parseEntity's null result is handled by the else branch below, which reports
                // with error code 0.
                CMPrefetchNumber res = (CMPrefetchNumber) AuthUtil.parseEntity(obj.toString(), CMPrefetchNumber.class);
                String id = requestId;
                String prefix = StringUnscrambler._se_v1("").intern();
                if (res != null) {
                    String resultCode = res.getResultCode();
                    if (resultCode.equals(StringUnscrambler._se_v1("").intern())) {
                        if (listener0 != null) {
                            try {
                                String mobile = res.getSecurityphone();
                                // A missing masked number reaches the listener as an empty string
                                // rather than null.
                                if (mobile == null) mobile = "";
                                listener0.onGetMobileNumberSuccess(id, mobile);
                            } catch (Exception e) {
                                Logger.e(e.getMessage());
                            }
                        }
                    } else {
                        // Builds the error text from the result code, the description and the
                        // trace id, each preceded by a fixed label.
                        String errorMsg = StringUtil.concatToBuilder(StringUnscrambler._se_v1("").intern(), resultCode,
                                StringUnscrambler._se_v1("").intern()).append(res.getDesc())
                                .append(StringUnscrambler._se_v1("").intern()).append(res.getTraceId()).toString();
                        Logger.d(prefix + errorMsg);
                        if (listener0 != null) {
                            try {
                                listener0.onGetMobileNumberError(id, prefix + errorMsg);
                            } catch (Exception e) {
                                Logger.e(e.getMessage());
                            }
                        }
                        int errorCode = AuthUtil.parseIntSafe(resultCode);
                        // Adds the app's package name and signing signature to the report detail,
                        // so failures can be tied to the calling app build.
                        String authInfo = StringUtil.concatToBuilder(prefix, errorMsg, StringUnscrambler._se_v1("").intern())
                                .append(context.getPackageName())
                                .append(StringUnscrambler._se_v1("").intern()).append(AuthUtil.getAppSignature(context)).toString();
                        String secInfo = StringUtil.concat(appId, secretKey);
                        String extra = obj.toString();
                        QuickLoginClient.reportResult(c, StringUnscrambler._se_v1("").intern(), errorCode, authInfo, secInfo, extra);
                    }
                } else {
                    Logger.d(prefix + obj.toString());
                    if (listener0 != null) {
                        try {
                            listener0.onGetMobileNumberError(id, prefix + obj.toString());
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                    String secInfo = StringUtil.concat(appId, secretKey);
                    String extra = obj.toString();
                    String detail = StringUnscrambler._se_v1("").intern();
                    // Code 0 is used because no result code could be parsed from obj.
                    QuickLoginClient.reportResult(c, StringUnscrambler._se_v1("").intern(), 0, detail, secInfo, extra);
                }
                break;
            }
        }
    }
}
