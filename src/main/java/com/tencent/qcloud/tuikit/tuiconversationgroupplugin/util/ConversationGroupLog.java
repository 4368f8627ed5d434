/*
 * Static logging front end over IMLog. Each level method (d, e, i, v, w) passes its message
 * through unchanged and rewrites the caller's tag with buildTag, so every line logged from this
 * plugin carries one shared prefix.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.common.IMLog;

public class ConversationGroupLog extends IMLog {
    public static final String TAG_PREFIX = "TUIConversationGroup-";

    /**
     * Puts the interned string returned by StringUnscrambler in front of the caller's tag.
     */
    public static String buildTag(String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringUnscrambler.unscramble("").intern());
        sb.append(tag);
        return sb.toString();
    }

    /**
     * Appends throwable.getMessage() straight after warning with no separator, and a null
     * throwable throws NullPointerException.
     */
    public static void logWarnWithThrowable(String tag, String warning, Throwable throwable) {
        IMLog.w(
                buildTag(tag),
                new StringBuilder().append(warning).append(throwable.getMessage()).toString());
    }

    public static void d(String tag, String info) {
        IMLog.d(buildTag(tag), info);
    }

    public static void e(String tag, String error) {
        IMLog.e(buildTag(tag), error);
    }

    public static void i(String tag, String info) {
        IMLog.i(buildTag(tag), info);
    }

    public static void v(String tag, String verbose) {
        IMLog.v(buildTag(tag), verbose);
    }

    public static void w(String tag, String warning) {
        IMLog.w(buildTag(tag), warning);
    }
}
