// Stand-in for the Meizu push SDK's tracker of requests handed to the Flyme push service: counts them.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushServiceTracker {
    public static volatile int requestsSent;

    public static void onRequestSent(Context context) {
        requestsSent++;
    }
}
