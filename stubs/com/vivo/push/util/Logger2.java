// Stand-in for the vivo push SDK's logger: writes to logcat; the client-side log forms go to logcat as well.
package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

public class Logger2 {
    private static final String TAG = "VivoPush";
    private static volatile boolean debug;

    public static void d(String tag, String msg) { Log.d(TAG, tag + " " + msg); }
    public static void debug(String tag, String msg) { Log.d(TAG, tag + " " + msg); }
    public static void info(String tag, String msg) { Log.i(TAG, tag + " " + msg); }
    public static void warn(String tag, String msg) { Log.w(TAG, tag + " " + msg); }
    public static void error(String tag, String msg) { Log.e(TAG, tag + " " + msg); }
    public static void error(String tag, String msg, Throwable e) { Log.e(TAG, tag + " " + msg, e); }
    public static void log(String tag, String msg) { Log.i(TAG, tag + " " + msg); }
    public static void log(Context context, String msg) { Log.i(TAG, msg); }
    public static void logDebug(String tag, String msg) { Log.d(TAG, tag + " " + msg); }
    public static void logError(String tag, String msg) { Log.e(TAG, tag + " " + msg); }
    public static void logException(String tag, String msg, Throwable e) { Log.e(TAG, tag + " " + msg, e); }
    public static void logToContext(Context context, String msg) { Log.i(TAG, msg); }
    public static void clientInfo(Context context, String msg) { Log.i(TAG, msg); }
    public static void clientWarn(Context context, String msg) { Log.w(TAG, msg); }
    public static void clientError(Context context, String msg) { Log.e(TAG, msg); }
    public static void logInfo(Context context, String msg) { Log.i(TAG, msg); }
    public static void logError(Context context, String msg) { Log.e(TAG, msg); }
    public static boolean isDebug() { return debug; }
    public static void setDebug(boolean value) { debug = value; }
    public static void a(String tag, String msg) { Log.e(TAG, tag + " " + msg); }
}
