// Stand-in for the Meizu push SDK's analytics client settings implementation.
package com.meizu.cloud.pushsdk.client.config.impl;

import com.meizu.cloud.pushsdk.client.config.AppConfig;

public class AppConfigImpl extends AppConfig {
    public AppConfigImpl(AppConfig.Builder builder) {
        super(builder);
    }
}
