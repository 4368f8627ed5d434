// Stand-in for the vivo push SDK's key registry: holds no keys here, so lookups answer null.
package com.vivo.push.crypto;

import android.content.Context;

public final class PushRegistry {
    private static final PushRegistry INSTANCE = new PushRegistry();
    private final Entry current = new Entry();

    public static PushRegistry getInstance(Context context) {
        return INSTANCE;
    }

    public Entry getCurrent() {
        return current;
    }

    public static final class Entry {
        public String lookup(String key) {
            return null;
        }

        public Object getValue() {
            return null;
        }
    }
}
