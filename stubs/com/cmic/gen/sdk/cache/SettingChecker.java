// Stand-in for the China Mobile auth SDK's settings probe (missing from the app): reads a global setting as a flag.
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.provider.Settings;

public class SettingChecker {
    public static boolean isSettingEnabled(Context context, String name) {
        return Settings.Global.getInt(context.getContentResolver(), name, 0) == 1;
    }
}
