// Stand-in for the vivo push SDK's cache: values kept in a SharedPreferences file.
package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushCacheHelper {
    private final SharedPreferences prefs;

    private PushCacheHelper(Context context) {
        prefs = context.getSharedPreferences("com.vivo.push.cache", Context.MODE_PRIVATE);
    }

    public static PushCacheHelper getInstance(Context context) {
        return new PushCacheHelper(context);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }
}
