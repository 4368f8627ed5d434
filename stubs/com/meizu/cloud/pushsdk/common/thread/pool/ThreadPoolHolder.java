// Stand-in for the Meizu push SDK's shared scheduled thread pool.
package com.meizu.cloud.pushsdk.common.thread.pool;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolHolder {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);

    public static ScheduledExecutorService getExecutor() {
        return EXECUTOR;
    }
}
