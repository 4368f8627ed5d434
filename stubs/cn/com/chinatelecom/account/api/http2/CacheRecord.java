// Stand-in for the China Telecom account SDK's native request builder (missing from the app; the real one is a native
// library that encrypts). It builds the pre-login body in the clear from the app id, scene and time, points both steps
// at the gateway address, and hands response data back undecrypted.
package cn.com.chinatelecom.account.api.http2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRecord {
    public static String buildRequest(Context context, String appId, String appSecret, String scene, long time, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("body", "appId=" + appId + "&scene=" + scene + "&time=" + time + "&sign=" + DeviceInfo.getDeviceSign(context));
            json.put("key", appSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildPayload(Context context, String appId, String appSecret, String scene, long time, String extra) {
        return buildRequest(context, appId, appSecret, scene, time, extra);
    }

    public static String defaultPayload() {
        return AddressProvider.getAddress();
    }

    public static String loadPayload() {
        return AddressProvider.getAddress();
    }

    public static String decrypt(String data, String key) {
        return data;
    }
}
