// Stand-in for the heytap push SDK's logger: writes to logcat.
package com.heytap.mcssdk.utils;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "mcssdk";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
