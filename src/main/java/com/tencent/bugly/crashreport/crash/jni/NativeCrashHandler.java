// Stand-in for Bugly's NativeCrashHandler (com.tencent.bugly:crashreport), whose native signal handler lives in a
// library that can't be had. It lives beside the app's crash reporter because its constructor and fields take the
// reporter's own types. No native handler is installed: d stays null, the dump directory l is the app's files dir,
// b(int,String) keeps the values it is given and f(String) gives the name back as it came (nothing to demangle).
package com.tencent.bugly.crashreport.crash.jni;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import app.crash.AppInfo;
import app.crash.ReportUploader;
import app.crash.TaskScheduler;
import app.util5.ServiceHelper;

public class NativeCrashHandler {
    public static NativeCrashHandler j;
    public static String l;

    public final Context a;
    public final AppInfo b;
    public final TaskScheduler c;
    public ServiceHelper d;
    public final ReportUploader i;
    public final HashMap<Integer, String> values = new HashMap<>();

    public NativeCrashHandler(Context context, AppInfo appInfo, TaskScheduler scheduler, ReportUploader uploader) {
        this.a = context;
        this.b = appInfo;
        this.c = scheduler;
        this.i = uploader;
        if (l == null && context != null) {
            l = new File(context.getFilesDir(), "native_crash").getAbsolutePath();
        }
    }

    public static synchronized NativeCrashHandler e() {
        return j;
    }

    public synchronized boolean b(int key, String value) {
        values.put(key, value);
        return true;
    }

    public String f(String name) {
        return name;
    }
}
