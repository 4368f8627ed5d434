// Stand-in for the vivo push SDK's package helpers: the client's extra value and its verify key, read from the
// application's meta-data (none is set, so they are null).
package com.vivo.push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PushUtils2 {
    public static final String META_SIGNATURE_KEY = "com.vivo.push.public_key";

    private static String meta(Context context, String packageName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageExtra(Context context, String packageName) {
        return meta(context, packageName, "com.vivo.push.app_id");
    }

    public static String getPackageValue(Context context, String packageName) {
        return meta(context, packageName, "com.vivo.push.api_key");
    }

    public static String getSignatureKey(Context context) {
        return meta(context, context.getPackageName(), META_SIGNATURE_KEY);
    }
}
