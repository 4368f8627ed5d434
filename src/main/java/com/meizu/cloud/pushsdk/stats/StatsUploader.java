/*
 * Builds a JSON payload from a freshly built DeviceInfo and sends it over HTTP in a task run by
 * CachedExecutor. Each of the three DeviceInfo maps is added under its own key only when it is
 * non-empty. So with a null context, the object and extra sections are absent from the payload.
 */
package com.meizu.cloud.pushsdk.stats;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.common.util.JsonObjectBuilder;
import com.meizu.cloud.pushsdk.executor.CachedExecutor;
import com.meizu.cloud.pushsdk.http.HttpRequester;

import java.util.Map;

public class StatsUploader {
    /**
     * When called directly, this runs on the caller's thread. upload calls it inside the executor
     * task, so the device queries happen there instead.
     */
    public static JsonObjectBuilder buildParams(Context context) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        DeviceInfo deviceInfo = createDeviceInfo(context);
        Map<String, String> stringMap = deviceInfo.getStringParams();
        Map<String, Object> objMap = deviceInfo.getObjectParams();
        Map<String, Object> extraMap = deviceInfo.getExtraParams();
        if (stringMap.size() > 0) {
            builder.put(StringUnscrambler._se_v1("").intern(), stringMap);
        }
        if (objMap.size() > 0) {
            builder.put(StringUnscrambler._se_v1("").intern(), objMap);
        }
        if (extraMap.size() > 0) {
            builder.put(StringUnscrambler._se_v1("").intern(), extraMap);
        }
        return builder;
    }

    public static void upload(final Context context) {
        CachedExecutor.getInstance().execute(new Runnable() {
            // The captured context is used both to build the payload and to get the HttpRequester
            // instance. The payload goes as the JSON text from params.toString().
            public void run() {
                JsonObjectBuilder params = StatsUploader.buildParams(context);
                HttpRequester.getInstance(context).send(StringUnscrambler._se_v1("").intern(), null, params.toString());
            }
        });
    }

    /**
     * Each call builds a new DeviceInfo, so every upload reads the current device state and
     * nothing is cached between uploads.
     */
    private static DeviceInfo createDeviceInfo(Context context) {
        return new DeviceInfo.Builder().setContext(context).build();
    }
}
