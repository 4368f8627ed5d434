// Stand-in for the UI kit's ThreadUtils (com.tencent.qcloud.tuikit.timcommon, not served): a background executor and
// the main thread.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static boolean runOnUiThread(Runnable task) {
        if (isOnMainThread()) {
            task.run();
            return true;
        }
        return mainHandler.post(task);
    }

    public static boolean postOnUiThreadDelayed(Runnable task, long delayMillis) {
        return mainHandler.postDelayed(task, delayMillis);
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
