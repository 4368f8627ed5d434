// Stand-in for the Meizu push SDK's formatted logger.
package com.meizu.cloud.pushsdk.client.util;

import android.util.Log;

import java.util.Arrays;

public class FormatLogger {
    public static void log(String tag, String message, Object[] args) {
        Log.d(tag, message + " " + Arrays.toString(args));
    }
}
