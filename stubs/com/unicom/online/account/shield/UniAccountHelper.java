// Stand-in for the China Unicom account SDK's facade UniAccountHelper (missing from the app; the real one talks to the
// carrier's gateway over the mobile network). No carrier is reachable here: each request answers its listener, on the
// main thread, with a failure result.
package com.unicom.online.account.shield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAccountHelper {
    private static final UniAccountHelper instance = new UniAccountHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appKey;

    public static UniAccountHelper getInstance() {
        return instance;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    /** Nothing is cached without a gateway. */
    public void clearCache() {
    }

    public void cuMobileAuth(int timeoutMs, ResultListener listener) {
        answer(listener);
    }

    public void cuGetTokenLoop(int loops, int timeoutMs, ResultListener listener) {
        answer(listener);
    }

    private void answer(final ResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", context == null ? 1 : 2);
            json.put("resultMsg", context == null ? "not initialised" : "no carrier gateway");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String result = json.toString();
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
