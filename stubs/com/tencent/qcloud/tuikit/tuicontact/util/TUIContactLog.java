// Stand-in for the contact core's TUIContactLog (tuicontact, not served): log lines under the contact tag.
package com.tencent.qcloud.tuikit.tuicontact.util;

import android.util.Log;

public class TUIContactLog {
    private static final String PRE = "TUIContact-";

    public static void v(String tag, String msg) { Log.v(PRE + tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(PRE + tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(PRE + tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(PRE + tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(PRE + tag, String.valueOf(msg)); }
}
