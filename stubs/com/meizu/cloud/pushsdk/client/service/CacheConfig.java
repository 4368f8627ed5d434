// Stand-in for the Meizu push SDK's analytics event cache settings.
package com.meizu.cloud.pushsdk.client.service;

import android.content.Context;

public class CacheConfig {
    public final Context context;

    private CacheConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        private Context context;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(context);
        }
    }
}
