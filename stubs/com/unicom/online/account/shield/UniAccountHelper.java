// Stand-in for the China Unicom account SDK's facade UniAccountHelper (missing from the app; the real one talks to the
// carrier's gateway over the mobile network). Its gateway is the app's setting carrier_gateway_url (this machine):
// each request asks the gateway for its step with the app key, and the gateway's answer, or the failure as a result,
// reaches the listener on the main thread.
package com.unicom.online.account.shield;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.basesdk.HttpUtil;

import org.json.JSONObject;

public class UniAccountHelper {
    private static final UniAccountHelper instance = new UniAccountHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String gateway;
    private String appKey;

    public static UniAccountHelper getInstance() {
        return instance;
    }

    public void init(Context context, String appKey) {
        this.gateway = context.getString(tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R.string.carrier_gateway_url);
        this.appKey = appKey;
    }

    /** Nothing is cached: every request asks the gateway. */
    public void clearCache() {
    }

    public void cuMobileAuth(int timeoutMs, ResultListener listener) {
        request("mobileAuth", listener);
    }

    public void cuGetTokenLoop(int loops, int timeoutMs, ResultListener listener) {
        request("preLogin", listener);
    }

    private void request(String step, final ResultListener listener) {
        HttpUtil.doGetRequestByForm(gateway + step + "?appKey=" + Uri.encode(appKey), new HttpUtil.ResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                answer(response, listener);
            }

            @Override
            public void onError(int code, String msg) {
                answer("{\"resultCode\":" + code + ",\"resultMsg\":" + JSONObject.quote(msg) + "}", listener);
            }
        });
    }

    private void answer(final String result, final ResultListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }
}
