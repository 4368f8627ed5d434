// Stand-in for the heytap push SDK's preferences: keeps the default-channel flag in memory.
package com.heytap.mcssdk.utils;

public class PushPreferences {
    private static final PushPreferences INSTANCE = new PushPreferences();
    private volatile boolean defaultChannelCreated;

    public static PushPreferences getInstance() {
        return INSTANCE;
    }

    public boolean hasDefaultChannelCreated() {
        return defaultChannelCreated;
    }

    public void setHasDefaultChannelCreated(boolean created) {
        this.defaultChannelCreated = created;
    }
}
