/*
 * Drives China Telecom quick login in two steps that share this object's public fields.
 * fetchPreMobile gets a mobile number, access code and gateway auth value, either from a
 * time-limited preference cache or through CtAuth.requestPreLogin, whose reply
 * PreLoginResultListener writes back into those fields. fetchToken can only go on once accessCode
 * and gwAuth are set: it passes them, with the request id, number and merchant key, to
 * YDQuickLoginActivity. onTokenSuccess and onTokenError hand a token outcome to the listener and
 * send failures to DeviceReporter.
 */
package app.login2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.collections.empty.AppUtils;
import app.quicklogin.DeviceReporter;
import app.report.ReportService;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.QuickLoginSession;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;

import org.json.JSONObject;

/**
 * Coordinates quick-login flow for the CT operator SDK.
 */
public final class CtLoginClient extends QuickLoginHandler {

    public final Context context;
    public final String appSecret;
    /**
     * Set by PreLoginResultListener after a successful prefetch or restored from the cache in
     * fetchPreMobile; fetchToken needs accessCode and gwAuth to be non-empty.
     */
    public String accessCode;
    public String mobileNumber;
    public String gwAuth;
    /**
     * Stays null until a prefetch fails; PreLoginResultListener then builds it from the failure's
     * code, message and request id, and fetchToken appends it to its -6 error.
     */
    public String errorMessage;

    /**
     * accountId is used only for the CtAuth init call, which runs only when initialized is true,
     * while merchantKey is also kept as appSecret for later reports and the login activity.
     */
    public CtLoginClient(Context context, String accountId, String merchantKey, boolean initialized) {
        if (initialized) {
            CtAuth.getInstance().init(context, accountId, merchantKey, new ReportService());
        }
        this.context = context;
        this.appSecret = merchantKey;
    }

    /**
     * Fills the shared DeviceReporter singleton and then sends it, so the set call has to come
     * before sendReport on the same instance.
     */
    public static void reportEvent(String status, String error, int errorCode, String appSecret, String response) {
        DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern(), errorCode, status, error, appSecret, response);
        DeviceReporter.getInstance().sendReport();
    }

    @Override
    public final void onTokenError(int errorCode, String errorMsg, String requestId,
                                   QuickLoginTokenListener listener) {
        // A listener exception is caught and logged so the report below is still sent; this report
        // carries empty app secret and response fields.
        if (listener != null) {
            try {
                listener.onGetTokenError(requestId, errorCode, errorMsg);
            } catch (Exception exception) {
                Logger.e(exception.getMessage());
            }
        }
        reportEvent(StringUnscrambler._se_v1("").intern(), errorMsg, errorCode, "", "");
    }

    @Override
    public final void fetchPreMobile(String requestId, QuickLoginPreMobileListener listener) {
        Context ctx = this.context;
        String accessCodeKey = StringUnscrambler._se_v1("").intern();
        // The cache is used only when a stored access code exists and the stored expiry, read as
        // -1 when absent, is still in the future; PreLoginResultListener sets that expiry ten
        // minutes after a successful prefetch.
        if (!TextUtils.isEmpty(AppUtils.getStringPref(ctx, accessCodeKey))) {
            long expiryStamp = ctx.getSharedPreferences(StringUnscrambler._se_v1("").intern(), 0)
                    .getLong(StringUnscrambler._se_v1("").intern(), -1L);
            if (System.currentTimeMillis() < expiryStamp) {
                // On a cache hit the three values are restored into the fields fetchToken reads,
                // and the listener gets the cached number without a network request.
                accessCode = AppUtils.getStringPref(ctx, accessCodeKey);
                mobileNumber = AppUtils.getStringPref(ctx, StringUnscrambler._se_v1("").intern());
                gwAuth = AppUtils.getStringPref(ctx, StringUnscrambler._se_v1("").intern());
                if (listener != null) {
                    listener.onGetMobileNumberSuccess(requestId, mobileNumber);
                }
                Logger.d("" + (System.currentTimeMillis() - QuickLoginSession.requestStartTime) + "");
                return;
            }
        }

        // The first two timeouts are fixed at 5000 and the third is prefetchTimeoutSeconds times
        // 1000, so a value of 4 gives 4000.
        CtSetting setting = new CtSetting(5000, 5000, QuickLoginSession.prefetchTimeoutSeconds * 1000);
        // The result listener gets this client so it can store the prefetch data in its fields.
        CtAuth.getInstance().requestPreLogin(setting, new PreLoginResultListener(this, listener, requestId));
    }

    @Override
    public final void fetchToken(String requestId, QuickLoginTokenListener listener) {
        String tag = StringUnscrambler._se_v1("").intern();
        // Both values come only from a successful prefetch or the cache; mobileNumber itself is
        // not checked.
        if (!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(gwAuth)) {
            Intent intent = new Intent(context, YDQuickLoginActivity.class);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            intent.putExtra(StringUnscrambler._se_v1("").intern(), requestId);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), mobileNumber);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), accessCode);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), gwAuth);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), appSecret);
            // NEW_TASK is required by Android when startActivity is called from a context that is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        if (listener != null) {
            try {
                // -6 marks a token request made without prefetch data; the message is the fixed
                // tag followed by errorMessage.
                listener.onGetTokenError(requestId, -6,
                        tag + errorMessage);
            } catch (Exception exception) {
                Logger.e(exception.getMessage());
            }
        }
    }

    @Override
    public final void onTokenSuccess(String result, String requestId, QuickLoginTokenListener listener) {
        String status = StringUnscrambler._se_v1("").intern();
        String messageLabel = StringUnscrambler._se_v1("").intern();
        String label = StringUnscrambler._se_v1("").intern();
        try {
            Logger.d(label + result);
            Logger.d(messageLabel + (System.currentTimeMillis() - QuickLoginSession.requestStartTime)
                    + StringUnscrambler._se_v1("").intern());
            // A zero status hands the token to the listener with no report; any other status
            // passes the whole JSON to the listener and is then reported.
            JSONObject json = new JSONObject(result);
            int statusCode = json.getInt(StringUnscrambler._se_v1("").intern());
            if (statusCode == 0) {
                String token = json.getString(StringUnscrambler._se_v1("").intern());
                if (listener != null) {
                    listener.onGetTokenSuccess(requestId, token);
                    return;
                }
                return;
            }

            if (listener != null) {
                try {
                    // Caught here so that a failing listener still lets the report below run.
                    listener.onGetTokenError(requestId, statusCode, status + json.toString());
                } catch (Exception errEx) {
                    Logger.e(errEx.getMessage());
                }
            }
            String tag = StringUnscrambler._se_v1("").intern();
            reportEvent(tag, json.toString(), statusCode, "", result);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            if (listener != null) {
                listener.onGetTokenError(requestId, -2,
                        status + ex.getMessage());
            }
            String message = ex.getMessage();
            // Reports directly, not through reportEvent, with code -2, the exception message and
            // the raw result text.
            DeviceReporter.getInstance().setDeviceInfo(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern(), -2,
                    StringUnscrambler._se_v1("").intern(), message, result, "");
            DeviceReporter.getInstance().sendReport();
        }
    }
}
