// Stand-in for the vivo push SDK's controller: reset() drops the client's state (counted here).
package com.vivo.push.sdk;

public final class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    public volatile int resets;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public void reset() {
        resets++;
    }
}
