// Stand-in for the vivo push SDK's state store: initialize() marks the client state as loaded.
package com.vivo.push.util;

import android.content.Context;

public final class PushStateStore {
    private static PushStateStore instance;
    public volatile boolean initialized;

    public static synchronized PushStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushStateStore();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }
}
