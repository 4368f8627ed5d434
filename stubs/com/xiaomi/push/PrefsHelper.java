// Stand-in for the Xiaomi push SDK's preference reader: a value from a named SharedPreferences file.
package com.xiaomi.push;

import android.content.Context;

public final class PrefsHelper {
    private final Context context;

    private PrefsHelper(Context context) {
        this.context = context;
    }

    public static PrefsHelper getPrefs(Context context) {
        return new PrefsHelper(context);
    }

    public long getLong(String file, String key, long defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
