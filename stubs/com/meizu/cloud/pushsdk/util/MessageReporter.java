// Stand-in for the Meizu push SDK's statistics reporter: the events would go to the push service; they are kept in memory.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MessageReporter {
    public static final List<String> events = new ArrayList<>();

    private static synchronized void add(String event, String packageName, String taskId) {
        events.add(event + " " + packageName + " " + taskId);
    }

    public static void report(Context c, String pkg, String taskId, String targetPkg, String seqId, String time) { add("log", targetPkg, taskId); }
    public static void reportCancelEvent(Context c, String pkg, String deviceId, String taskId, String seqId, String time) { add("cancel", pkg, taskId); }
    public static void reportClick(Context c, String pkg, String deviceId, String taskId, String seqId, String time) { add("click", pkg, taskId); }
    public static void reportAdInstallPackage(Context c, String pkg, String deviceId, String taskId, String seqId, String time) { add("ad_install", pkg, taskId); }
    public static void reportThroughMessage(Context c, String pkg, String deviceId, String taskId, String seqId, String time) { add("through", pkg, taskId); }
    public static void reportNotificationClicked(Context c, String pkg, String deviceId, String taskId, String seqId, String time, long delay) { add("clicked", pkg, taskId); }
    public static void reportNotificationShown(Context c, String pkg, String deviceId, String taskId, String seqId, String time, long delay) { add("shown", pkg, taskId); }
    public static void reportTypeMinusTwo(Context c, String pkg, String deviceId, String taskId, String seqId, String time, long delay) { add("-2", pkg, taskId); }
    public static void reportTypeMinusOne(Context c, String pkg, String deviceId, String taskId, String seqId, String time, long delay) { add("-1", pkg, taskId); }
    public static void reportTypeZero(Context c, String pkg, String deviceId, String taskId, String seqId, String time, long delay) { add("0", pkg, taskId); }
    public static void reportTypeOne(Context c, String pkg, String deviceId, String taskId, String seqId, String time, long delay) { add("1", pkg, taskId); }
}
