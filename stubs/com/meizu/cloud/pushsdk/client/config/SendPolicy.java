// Stand-in for the Meizu push SDK's analytics send policies.
package com.meizu.cloud.pushsdk.client.config;

public enum SendPolicy {
    STANDARD(1), IMMEDIATE(2);

    private final int code;

    SendPolicy(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
