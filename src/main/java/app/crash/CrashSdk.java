/*
 * Holds process-wide crash SDK state in static fields that init fills once: a single-thread
 * executor, a text buffer and the context. Calls after the first, or with a null context, change
 * nothing. getEncodedLog compresses the buffer's current text through ReportUtils.zipString, so
 * init must run first; before that the buffer is null and the call throws NullPointerException.
 */
package app.crash;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CrashSdk {
    public static final Object NONE = null;
    public static boolean initialized;
    public static Context context;
    public static ExecutorService executor;
    public static StringBuilder logBuffer;

    public static synchronized void init(Context appContext) {
        synchronized (CrashSdk.class) {
            if (!initialized && appContext != null) {
                try {
                    executor = Executors.newSingleThreadExecutor();
                    logBuffer = new StringBuilder(0);
                    context = appContext;
                    String processName = AppInfo.getInstance(appContext).processName;
                    context.getFilesDir().getPath();
                    android.os.Process.myPid();
                } catch (Throwable ignored) {
                }
                // Set even when setup threw, so setup is never retried and any fields assigned
                // before the failure keep their values.
                initialized = true;
            }
        }
    }

    public static byte[] getEncodedLog() {
        return ReportUtils.zipString(logBuffer.toString(), StringUnscrambler._se_v1("").intern());
    }

    static {
        // Builds a date format once when the class loads; a failure logs its cause at level 3 and
        // does not stop class loading.
        try {
            new SimpleDateFormat(StringUnscrambler._se_v1("").intern());
        } catch (Throwable t) {
            ReportUtils.logThrowable(3, t.getCause());
        }
    }
}
