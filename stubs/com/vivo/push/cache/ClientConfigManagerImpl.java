// Stand-in for the vivo push SDK's client config: push switch and debug switch kept in SharedPreferences.
package com.vivo.push.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class ClientConfigManagerImpl {
    private final SharedPreferences prefs;

    private ClientConfigManagerImpl(Context context) {
        prefs = context.getSharedPreferences("com.vivo.push.client_config", Context.MODE_PRIVATE);
    }

    public static ClientConfigManagerImpl getInstance(Context context) {
        return new ClientConfigManagerImpl(context);
    }

    public boolean isEnablePush() {
        return prefs.getBoolean("enable_push", true);
    }

    public boolean isDebug() {
        return prefs.getBoolean("debug", false);
    }

    public boolean isDebug(int value) {
        return value == 1 || isDebug();
    }

    public void clearPush() {
        prefs.edit().remove("enable_push").apply();
    }
}
