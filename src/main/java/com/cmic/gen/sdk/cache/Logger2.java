/*
 * Wraps android.util.Log and prefixes each tag with a fixed unscrambled string. Nothing is logged
 * until setDebugEnabled(true) is called.
 */
package com.cmic.gen.sdk.cache;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public class Logger2 {
    private final static Logger2 instance = new Logger2();

    public static void logError(String msgTag, String cause) {
        if (debugEnabled) {
            String tag = StringUnscrambler._se_v1("").intern() + msgTag;
            String msg = "";
            msg += cause;
            Log.e(tag, msg);
        }
    }

    // 日志开关
    private static boolean debugEnabled = false;

    /**
     * Switches logging for the whole process, because the flag is static and shared by both log
     * methods.
     */
    public static void setDebugEnabled(boolean sdkLogEnabled) {
        debugEnabled = sdkLogEnabled;
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            tag = StringUnscrambler._se_v1("").intern() + tag;
            msg = "" + msg;
            Log.d(tag, msg);
        }
    }
}
