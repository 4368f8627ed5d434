// Stand-in for Huawei's network framework executors: a cached pool with named threads.
package com.huawei.hms.framework.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorsUtils {
    public static ExecutorService newCachedThreadPool(String name) {
        return Executors.newCachedThreadPool(runnable -> new Thread(runnable, name));
    }
}
