// Stand-in for the Meizu push SDK's analytics client settings.
package com.meizu.cloud.pushsdk.client.config;

import android.content.Context;

import com.meizu.cloud.pushsdk.networking.http.PushConfig;

public abstract class AppConfig {
    public final String region;
    public final Context context;
    public final AgentManager agentManager;
    public final PushConfig pushConfig;
    public final int count;
    public final SendPolicy sendPolicy;
    public final int code;
    public final int size;

    protected AppConfig(Builder builder) {
        region = builder.region;
        context = builder.context;
        agentManager = builder.agentManager;
        pushConfig = builder.pushConfig;
        count = builder.count;
        sendPolicy = builder.sendPolicy;
        code = builder.code;
        size = builder.size;
    }

    public static class Builder {
        final String region;
        final Context context;
        AgentManager agentManager;
        PushConfig pushConfig;
        int count;
        SendPolicy sendPolicy = SendPolicy.STANDARD;
        int code;
        int size;

        public Builder(String region, Context context, Class<? extends AppConfig> type) {
            this.region = region;
            this.context = context;
        }

        public Builder withAgentManager(AgentManager value) { agentManager = value; return this; }
        public Builder withPushConfig(PushConfig value) { pushConfig = value; return this; }
        public Builder withCount(int value) { count = value; return this; }
        public Builder withSendPolicy(SendPolicy value) { sendPolicy = value; return this; }
        public Builder withCode(int value) { code = value; return this; }
        public Builder withSize(int value) { size = value; return this; }
    }
}
