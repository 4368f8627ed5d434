// Stand-in for the group core's TUIGroupLog (tuigroup, not served): log lines under the group tag.
package com.tencent.qcloud.tuikit.tuigroup.util;

import android.util.Log;

public class TUIGroupLog {
    private static final String PRE = "TUIGroup-";

    public static void d(String tag, String msg) { Log.d(PRE + tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(PRE + tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(PRE + tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(PRE + tag, String.valueOf(msg)); }
}
