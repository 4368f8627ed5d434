// Stand-in for Huawei's network framework logger: formats "{}" placeholders and writes to logcat.
package com.huawei.hms.framework.common;

import android.util.Log;

public class Logger {
    private static String format(String msg, Object... args) {
        StringBuilder out = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            int at = out.indexOf("{}");
            if (at < 0) {
                out.append(' ').append(arg);
            } else {
                out.replace(at, at + 2, String.valueOf(arg));
            }
        }
        return out.toString();
    }

    public static void v(String tag, String msg, Object... args) { Log.v("Grs" + tag, format(msg, args)); }
    public static void d(String tag, String msg, Object... args) { Log.d("Grs" + tag, format(msg, args)); }
    public static void i(String tag, String msg, Object... args) { Log.i("Grs" + tag, format(msg, args)); }
    public static void w(String tag, String msg, Object... args) { Log.w("Grs" + tag, format(msg, args)); }
    public static void w(String tag, String msg, Throwable e) { Log.w("Grs" + tag, msg, e); }
    public static void e(String tag, String msg, Object... args) { Log.e("Grs" + tag, format(msg, args)); }
    public static void e(String tag, String msg, Throwable e) { Log.e("Grs" + tag, msg, e); }
}
