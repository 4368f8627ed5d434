// Stand-in for the China Telecom account SDK's public facade CtAuth (missing from the app). It keeps the app's
// context, id and secret and log sink, points the SDK's gateway address at the app's setting carrier_gateway_url,
// and hands the SDK's results to the listener on the main thread.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.auth.AuthRequest;
import cn.com.chinatelecom.account.api.http2.AddressProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuth {
    public static Context mContext;
    public static String mAppId;
    private static String mAppSecret;
    private static TraceLogger logger;
    private static final CtAuth instance = new CtAuth();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger traceLogger) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mAppSecret = appSecret;
        logger = traceLogger;
        AddressProvider.address = mContext.getString(tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R.string.carrier_gateway_url);
    }

    /** Asks the gateway for the pre-login (masked number and access code); the reply reaches the listener on the main thread. */
    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        new AuthRequest(mContext, mAppId, mAppSecret).requestAuth("", setting, AppConfig.networkType, listener);
    }

    public static void info(String tag, String msg) {
        if (logger != null) {
            logger.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable th) {
        if (logger != null) {
            logger.warn(tag, msg, th);
        }
    }

    public static void postResultOnMainThread(String reqId, final JSONObject result, final ResultListener listener) {
        try {
            result.put("reqId", reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(result.toString());
                }
            }
        });
    }
}
