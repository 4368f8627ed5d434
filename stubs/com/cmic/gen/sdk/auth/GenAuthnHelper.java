// Stand-in for the China Mobile auth SDK's public facade GenAuthnHelper (missing from the app; its internal name
// AuthClient is joined here). It drives the SDK's own pipeline that the app keeps: prefs and operator setup, the
// config and its refresh, the token cache, then AuthManager's request chain; results reach the listener on the main
// thread and each request is reported.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.DeviceInfo2;
import com.cmic.gen.sdk.cache.OperatorInfo;
import com.cmic.gen.sdk.cache.PrefsStore;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.cache.TokenCache;
import com.cmic.gen.sdk.c.status.ResultCode;
import com.cmic.gen.sdk.config.ConfigHolder;
import com.cmic.gen.sdk.report.ReportManager;
import com.cmic.gen.sdk.request.auth.AuthManager;
import com.cmic.gen.sdk.request.auth.RequestCallback;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GenAuthnHelper {
    public static Context appContext;
    private static GenAuthnHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<SdkCache, GenTokenListener> listeners = new ConcurrentHashMap<>();
    private final Map<SdkCache, Integer> requestCodes = new ConcurrentHashMap<>();
    private long overTime = 8000L;
    private GenLoginPageInListener pageInListener;

    private GenAuthnHelper(Context context) {
        appContext = context.getApplicationContext();
        PrefsStore.init(appContext);
        OperatorInfo.init(appContext);
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper(context);
        }
        return instance;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /**
     * Kept but never called here, unlike the China Mobile SDK, which calls this listener when its
     * login page comes up.
     */
    public void setPageInListener(GenLoginPageInListener listener) {
        this.pageInListener = listener;
    }

    /**
     * Runs the same request chain as the other two calls and shows no page here, while the China
     * Mobile SDK's loginAuth first shows its one-click login page and answers after the user acts
     * on it.
     */
    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        start(appId, appKey, listener, 1);
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        start(appId, appKey, listener, 2);
    }

    public void mobileAuth(String appId, String appKey, GenTokenListener listener) {
        start(appId, appKey, listener, 3);
    }

    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringUnscrambler._se_v1("").intern(), String.valueOf(DeviceInfo2.getNetworkType(context, true, new SdkCache(16))));
            json.put(StringUnscrambler._se_v1("").intern(), OperatorInfo.getInstance().getSimOperator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void start(final String appId, final String appKey, GenTokenListener listener, int requestCode) {
        final SdkCache cache = new SdkCache(64);
        listeners.put(cache, listener);
        requestCodes.put(cache, requestCode);
        cache.putString(StringUnscrambler._se_v1("").intern(), appId);
        cache.putString(StringUnscrambler._se_v1("").intern(), appKey);
        cache.putInt(StringUnscrambler._se_v1("").intern(), DeviceInfo2.getNetworkType(appContext, true, cache));
        cache.putConfig(ConfigHolder.getInstance(appContext).getConfig());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResultCode code = ResultCode.fromCode(200023);
                callBackResult(String.valueOf(code.getCode()), code.getMessage(), cache, null);
            }
        }, overTime);
        TaskExecutor.executeTask(new TaskExecutor.Task(appContext, cache) {
            @Override
            public void runTask() {
                ConfigHolder.getInstance(appContext).requestConfig(cache);
                if (TokenCache.verify(cache)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringUnscrambler._se_v1("").intern(), TokenCache.getToken(appContext));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callBackResult(StringUnscrambler._se_v1("").intern(), "", cache, json);
                    return;
                }
                AuthManager.getInstance().requestAuth(cache, new RequestCallback() {
                    @Override
                    public void onResult(String code, String msg, JSONObject data) {
                        callBackResult(code, msg, cache, data);
                    }
                });
            }
        });
    }

    /** Hands one request's result to its listener once, on the main thread, then reports the request. */
    public void callBackResult(String code, String msg, final SdkCache cache, JSONObject data) {
        final GenTokenListener listener = listeners.remove(cache);
        Integer requestCode = requestCodes.remove(cache);
        if (listener == null) {
            return;
        }
        TaskExecutor.executeTask(new TaskExecutor.Task() {
            @Override
            public void runTask() {
                ReportManager.report(appContext, cache);
            }
        });
        final int reqCode = requestCode == null ? 0 : requestCode;
        final JSONObject result = data != null ? data : ResponseParser.parse(code, msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(reqCode, result);
            }
        });
    }
}
