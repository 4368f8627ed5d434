// Stand-in for the vivo push SDK's thread helper: main-thread posts and one background worker.
package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runAsync(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
