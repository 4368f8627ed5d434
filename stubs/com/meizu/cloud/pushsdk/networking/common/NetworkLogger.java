// Stand-in for the Meizu push SDK's network logger.
package com.meizu.cloud.pushsdk.networking.common;

import android.util.Log;

public class NetworkLogger {
    public static void log(String message) {
        Log.d("MzNetworking", String.valueOf(message));
    }
}
