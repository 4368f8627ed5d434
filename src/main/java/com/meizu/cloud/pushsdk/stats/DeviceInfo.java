/*
 * Gathers device and app attributes into three maps while it is built. String values hold build
 * info, device id and screen size, object values hold package, version name, version code and a
 * receiver flag, and extra values hold the network type. The Builder only carries an optional
 * Context; without one, only the Build and language entries are filled. The put helpers drop
 * entries with empty names or null or empty values, and the getters return the live maps that
 * StatsUploader reads to form the upload payload.
 */
package com.meizu.cloud.pushsdk.stats;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.core.util.DeviceUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private static final String logTag = "";

    public static class Builder {
        private Context context = null;

        /**
         * Static accessor for the builder's context field, used by the DeviceInfo constructor to
         * read it.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }

    private final HashMap<String, String> stringParams;
    private final HashMap<String, Object> objectParams;
    private final HashMap<String, Object> extraParams;

    /**
     * Build info is always recorded first. The steps that need a context run only when one was
     * set, in this order: device id, screen size, network type, app info.
     */
    private DeviceInfo(Builder builder) {
        this.stringParams = new HashMap<String, String>();
        this.objectParams = new HashMap<String, Object>();
        this.extraParams = new HashMap<String, Object>();
        putBuildInfo();
        if (Builder.getContext(builder) != null) {
            putDeviceId(Builder.getContext(builder));
            fillScreenSize(Builder.getContext(builder));
            putNetworkType(Builder.getContext(builder));
            putAppInfo(Builder.getContext(builder));
        }
        Logger2.debug(logTag, StringUnscrambler._se_v1("").intern());
    }

    /**
     * Joins width and height with a fixed separator into one string value, so 1080 and 2340 become
     * 1080, the separator, then 2340. It writes straight to the map, skipping putString's checks,
     * so the entry is always stored.
     */
    private void putSize(String name, int width, int height) {
        String value = width + StringUnscrambler._se_v1("").intern() + height;
        this.stringParams.put(name, value);
    }

    /**
     * Only String values are checked for emptiness, so a non-null Integer such as 0 is always
     * kept.
     */
    private void putObject(String name, Object value) {
        if (TextUtils.isEmpty(name)){
            return;
        }
        if (value == null) {
            return;
        }
        if (value instanceof String && ((String) value).isEmpty()) {
            return;
        }
        this.objectParams.put(name, value);
    }

    /**
     * TextUtils.isEmpty rejects both null and empty strings. A missing Build field or a null
     * device id therefore leaves the key out instead of storing a null entry.
     */
    private void putString(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.stringParams.put(name, value);
    }

    private void putDeviceId(Context context) {
        putString(StringUnscrambler._se_v1("").intern(), DeviceUtils.getDeviceId(context));
    }

    private void putExtra(String name, Object value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (value == null) {
            return;
        }
        if (value instanceof String && ((String) value).isEmpty()) {
            return;
        }
        this.extraParams.put(name, value);
    }

    private void putNetworkType(Context context) {
        String value = MzSystemUtils.getNetWorkType(context);
        putExtra(StringUnscrambler._se_v1("").intern(), value);
    }

    private void putBuildInfo() {
        putString(StringUnscrambler._se_v1("").intern(), Build.BRAND);
        putString(StringUnscrambler._se_v1("").intern(), Build.MODEL);
        putString(StringUnscrambler._se_v1("").intern(), Build.VERSION.RELEASE);
        putString(StringUnscrambler._se_v1("").intern(), Build.DISPLAY);
        putString(StringUnscrambler._se_v1("").intern(), MzSystemUtils.getCurrentLanguage());
    }

    private void putAppInfo(Context context) {
        putObject(StringUnscrambler._se_v1("").intern(), context.getPackageName());
        putObject(StringUnscrambler._se_v1("").intern(), MzSystemUtils.getAppVersionName(context));
        // If this is null, putObject skips the entry.
        Integer versionCode = MzSystemUtils.getAppVersionCode(context);
        putObject(StringUnscrambler._se_v1("").intern(), versionCode);
        // The flag is 1 when findReceiver returns a non-empty result for this package and the
        // fixed string argument, else 0. It is stored as an Integer, so putObject always keeps it.
        boolean hasPushReceiver = !TextUtils.isEmpty(MzSystemUtils.findReceiver(context, StringUnscrambler._se_v1("").intern(), context.getPackageName()));
        putObject(StringUnscrambler._se_v1("").intern(), hasPushReceiver ? 1 : 0);
    }

    public Map<String, String> getStringParams() {
        return this.stringParams;
    }

    /**
     * This method is public and can run again after construction, and a later call overwrites the
     * same key. When DeviceUtils returns no size, it logs an error and records nothing.
     */
    public void fillScreenSize(Context context) {
        Point point = DeviceUtils.getScreenSize(context);
        if (point == null) {
            Logger2.error(logTag, StringUnscrambler._se_v1("").intern());
            return;
        }
        int screenWidth = point.x;
        int screenHeight = point.y;
        putSize(StringUnscrambler._se_v1("").intern(), screenWidth, screenHeight);
    }

    public Map<String, Object> getObjectParams() {
        return this.objectParams;
    }

    public Map<String, Object> getExtraParams() {
        return this.extraParams;
    }
}
