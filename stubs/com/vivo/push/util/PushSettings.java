// Stand-in for the vivo push SDK's settings store (SharedPreferences) and its in-process command link, which is off.
package com.vivo.push.util;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class PushSettings {
    private static final PushSettings DEFAULT = new PushSettings();
    private final Map<String, Integer> values = new HashMap<>();

    public static PushSettings getInstance() {
        return DEFAULT;
    }

    public static PushSettings getInstance(Context context, String name) {
        return DEFAULT;
    }

    public synchronized void putInt(String key, int value) {
        values.put(key, value);
    }

    public synchronized int getInt(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean dispatch(Bundle payload) {
        return false;
    }
}
