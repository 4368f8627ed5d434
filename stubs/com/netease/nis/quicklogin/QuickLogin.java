// Stand-in for NetEase's one-pass (carrier one-tap) login SDK (com.netease.nis.quicklogin, not served; it needs a
// carrier's mobile network and NetEase's servers). Here there is no carrier network: prefetching the number and
// asking for a one-pass token both fail, reported on the main Looper with a request token as the SDK does.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    /** The SDK's code for "no mobile data connection / no SIM". */
    public static final int NO_CARRIER = -2;

    private static QuickLogin instance;
    private String businessId;
    private UnifyUiConfig uiConfig;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void init(Context context, String businessId) {
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = newToken();
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onGetMobileNumberError(token, "no carrier network"));
    }

    public void onePass(QuickLoginTokenListener listener) {
        String token = newToken();
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onGetTokenError(token, NO_CARRIER, "no carrier network"));
    }

    public UnifyUiConfig getUnifyUiConfig() {
        return uiConfig;
    }

    public void quitActivity() {
    }

    public void clearScripCache(Context context) {
    }

    private String newToken() {
        return businessId + ':' + UUID.randomUUID();
    }
}
