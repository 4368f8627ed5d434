/*
 * Receives the CtAuth pre-login reply as a string and parses it into CTPrefetchNumber with
 * AuthUtil.parseEntity. On result 0 it stores the access code, number and gateway auth in the
 * owning CtLoginClient and in preferences with a ten-minute expiry. The next fetchPreMobile can
 * then reuse them and fetchToken can go ahead. Any other result sets the owner's errorMessage,
 * notifies the listener and sends a report. A null parse is handled as an error carrying the raw
 * reply.
 */
package app.login2;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.collections.empty.AppUtils;
import app.quicklogin.AuthUtil;

import cn.com.chinatelecom.account.api.ResultListener;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.entity.CTPrefetchNumber;
import com.netease.nis.quicklogin.QuickLoginSession;
import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;

/**
 * Handles pre-login responses and caches the returned number on success.
 */
public final class PreLoginResultListener implements ResultListener {

    /**
     * Its accessCode, mobileNumber, gwAuth and errorMessage fields are written here.
     */
    public final CtLoginClient owner;
    public final QuickLoginPreMobileListener listener;
    public final String requestId;

    public PreLoginResultListener(CtLoginClient owner, QuickLoginPreMobileListener listener, String requestId) {
        this.owner = owner;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(String result) {
        CtLoginClient client = this.owner;
        String appSecret = client.appSecret;
        Context context = client.context;

        Logger.d(StringUnscrambler._se_v1("").intern() + result);
        Logger.d(StringUnscrambler._se_v1("").intern() + (System.currentTimeMillis() - QuickLoginSession.requestStartTime)
                + StringUnscrambler._se_v1("").intern());

        CTPrefetchNumber prefetchNumber = (CTPrefetchNumber)
                AuthUtil.parseEntity(result, CTPrefetchNumber.class);
        String tag = StringUnscrambler._se_v1("").intern();
        String requestId = this.requestId;
        QuickLoginListener l = this.listener;
        String prefix = StringUnscrambler._se_v1("").intern();

        if (prefetchNumber != null) {
            if (prefetchNumber.getResult() == 0) {
                client.accessCode = prefetchNumber.getData().getAccessCode();
                client.mobileNumber = prefetchNumber.getData().getNumber();
                client.gwAuth = prefetchNumber.getData().getGwAuth();

                // 10 * 60 * 1000 = 600000 ms, so a prefetch at time T is reused by fetchPreMobile
                // until T + 600000.
                long expireAt = System.currentTimeMillis() + 10 * 60 * 1000;
                AppUtils.putLongPref(context, StringUnscrambler._se_v1("").intern(), expireAt);
                AppUtils.putStringPref(context, StringUnscrambler._se_v1("").intern(), client.mobileNumber);
                AppUtils.putStringPref(context, StringUnscrambler._se_v1("").intern(), client.accessCode);
                AppUtils.putStringPref(context, StringUnscrambler._se_v1("").intern(), client.gwAuth);

                // Notified only after the fields are set, so a fetchToken started from this
                // callback already sees them.
                if (l != null) {
                    l.onGetMobileNumberSuccess(requestId, client.mobileNumber);
                }
            } else {
                int code = prefetchNumber.getResult();
                String msg = prefetchNumber.getMsg();
                // This text is also what fetchToken appends to its -6 error if a token is
                // requested later.
                client.errorMessage = StringUnscrambler._se_v1("").intern() + code
                        + StringUnscrambler._se_v1("").intern() + msg
                        + StringUnscrambler._se_v1("").intern() + prefetchNumber.getReqId();
                Logger.d(prefix + client.errorMessage);
                if (l != null) {
                    // A listener exception is logged so the report below still runs.
                    try {
                        l.onGetMobileNumberError(requestId, prefix + client.errorMessage);
                    } catch (Exception ex) {
                        Logger.e(ex.getMessage());
                    }
                }
                // The report adds the package name and app signature to the message and carries
                // the result code, the app secret and the raw reply.
                CtLoginClient.reportEvent(tag, prefix + client.errorMessage
                        + StringUnscrambler._se_v1("").intern() + context.getPackageName()
                        + StringUnscrambler._se_v1("").intern() + AuthUtil.getAppSignature(context),
                        code, appSecret, result);
            }
        } else {
            Logger.d(prefix + result);
            if (l != null) {
                try {
                    l.onGetMobileNumberError(requestId, prefix + result);
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }
            }
            // With no parsed reply there is no result code, so 0 is sent with the prefix and the
            // raw reply.
            CtLoginClient.reportEvent(tag, prefix, 0, appSecret, result);
        }
    }
}
