// Stand-in for the vivo push SDK's package checks: the push service package is absent on this device.
package com.vivo.push.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
    public static final String PUSH_SERVICE_PACKAGE = "com.vivo.pushservice";

    public static String getPushPackageName(Context context) {
        return isPackageValid(context, PUSH_SERVICE_PACKAGE) ? PUSH_SERVICE_PACKAGE : null;
    }

    public static boolean isPackageValid(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPushServicePackage(Context context, String packageName) {
        return PUSH_SERVICE_PACKAGE.equals(packageName) && isPackageValid(context, packageName);
    }
}
