// Stand-in for the chat core's TUIChatLog (tuichat, not served): log lines under the chat's tag.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.util.Log;

public class TUIChatLog {
    private static final String PRE = "TUIChat-";

    public static void v(String tag, String msg) { Log.v(PRE + tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(PRE + tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(PRE + tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(PRE + tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(PRE + tag, String.valueOf(msg)); }
}
