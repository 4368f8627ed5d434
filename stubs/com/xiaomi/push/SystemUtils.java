// Stand-in for the Xiaomi push SDK's system checks: this device's model, not MIUI, debuggable per the app's flags.
package com.xiaomi.push;

import android.content.Context;
import android.os.Build;

public final class SystemUtils {
    private static volatile boolean debuggable;

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    public static boolean isMiui() {
        return false;
    }

    public static boolean isMiui(Context context) {
        if (context != null) {
            debuggable = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return false;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }
}
