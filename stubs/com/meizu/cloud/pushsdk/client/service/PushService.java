// Stand-in for the Meizu push SDK's analytics tracker service: holds its settings and cache config; the analytics
// server is absent, so it sends nothing and counts its restarts.
package com.meizu.cloud.pushsdk.client.service;

import android.content.Context;

import com.meizu.cloud.pushsdk.client.config.AppConfig;
import com.meizu.cloud.pushsdk.client.util.ActivityResultRouter;

public abstract class PushService {
    protected final AppConfig settings;
    protected CacheConfig cacheConfig;
    public volatile int restarts;

    protected PushService(Builder builder) {
        this.settings = builder.settings;
        this.cacheConfig = builder.cacheConfig;
    }

    public void applyCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void restart() {
        restarts++;
    }

    public static class Builder {
        final AppConfig settings;
        final String cacheFolderName;
        final String cacheSuffix;
        final Context context;
        ActivityResultRouter router;
        Boolean flag;
        CacheConfig cacheConfig;
        int count;

        public Builder(AppConfig settings, String cacheFolderName, String cacheSuffix, Context context,
                Class<? extends PushService> type) {
            this.settings = settings;
            this.cacheFolderName = cacheFolderName;
            this.cacheSuffix = cacheSuffix;
            this.context = context;
        }

        public Builder withRouter(ActivityResultRouter value) { router = value; return this; }
        public Builder withFlag(Boolean value) { flag = value; return this; }
        public Builder withCacheConfig(CacheConfig value) { cacheConfig = value; return this; }
        public Builder withCount(int value) { count = value; return this; }
    }
}
