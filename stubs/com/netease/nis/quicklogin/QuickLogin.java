// Stand-in for NetEase's one-pass (carrier one-tap) login SDK (com.netease.nis.quicklogin, not served; its pre-check
// server can't be had). Each request goes to the project's client of the carrier that the network belongs to
// (AuthUtil.getOperatorType): QuickLoginClient for China Mobile, CtLoginClient for China Telecom, CarrierQuickLogin for
// China Unicom, made with the business id as the carrier app's id and key. The prefetch runs through the session's
// ready callback (ActionCallback) and keeps its client, so the one-pass token request goes to the client that
// prefetched. With no known carrier both fail, reported on the main Looper with a request token as the SDK does.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.chat.ActionCallback;
import app.login2.CarrierQuickLogin;
import app.login2.CtLoginClient;
import app.login2.QuickLoginClient;
import app.login2.QuickLoginHandler;
import app.quicklogin.AuthUtil;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    /** The SDK's code for "no mobile data connection / no SIM". */
    public static final int NO_CARRIER = -2;

    private static QuickLogin instance;
    private Context context;
    private String businessId;
    private UnifyUiConfig uiConfig;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void init(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
        QuickLoginSessionHolder.session.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String token = newToken();
        QuickLoginSessionHolder.session.requestToken = token;
        QuickLoginHandler client = newClient();
        if (client == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetMobileNumberError(token, "no carrier network"));
            return;
        }
        new ActionCallback(listener).a(new CarrierLoginRequest(context, token, client));
    }

    public void onePass(QuickLoginTokenListener listener) {
        String token = newToken();
        CarrierLoginRequest prefetched = QuickLoginSessionHolder.session.currentRequest;
        QuickLoginHandler client = prefetched != null ? prefetched.a() : newClient();
        if (client == null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onGetTokenError(token, NO_CARRIER, "no carrier network"));
            return;
        }
        client.fetchToken(token, listener);
    }

    public UnifyUiConfig getUnifyUiConfig() {
        return uiConfig;
    }

    public void quitActivity() {
    }

    public void clearScripCache(Context context) {
    }

    /** The client of the network's carrier: 1 China Unicom, 2 China Telecom, 3 China Mobile; else none. */
    private QuickLoginHandler newClient() {
        int operator;
        try {
            operator = AuthUtil.getOperatorType(context);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return null;
        }
        switch (operator) {
            case 1:
                return new CarrierQuickLogin(context, businessId, businessId);
            case 2:
                return new CtLoginClient(context, businessId, businessId, true);
            case 3:
                return new QuickLoginClient(context, businessId, businessId);
            default:
                return null;
        }
    }

    private String newToken() {
        return businessId + ':' + UUID.randomUUID();
    }
}
