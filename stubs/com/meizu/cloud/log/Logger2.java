// Stand-in for the Meizu push SDK's static logger facade: hands each line to the first commit's LoggerManager.
package com.meizu.cloud.log;

import com.meizu.cloud.pushsdk.support.LoggerManager;

public class Logger2 {
    public static void debug(String tag, String msg) { LoggerManager.getInstance().debug(tag, msg); }
    public static void d(String tag, String msg) { debug(tag, msg); }
    public static void log(String tag, String msg) { debug(tag, msg); }
    public static void info(String tag, String msg) { LoggerManager.getInstance().info(tag, msg); }
    public static void i(String tag, String msg) { info(tag, msg); }
    public static void warn(String tag, String msg) { LoggerManager.getInstance().warn(tag, msg); }
    public static void error(String tag, String msg) { LoggerManager.getInstance().error(tag, msg); }
    public static void error(String tag, String msg, Exception e) { LoggerManager.getInstance().logThrowable(tag, msg, e); }
    public static void flush() { LoggerManager.getInstance().flush(true); }
}
