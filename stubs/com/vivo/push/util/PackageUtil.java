// Stand-in for the vivo push SDK's package names helper.
package com.vivo.push.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtil {
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSelfPackageName(Context context) {
        return context.getPackageName();
    }
}
