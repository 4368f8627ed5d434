// Stand-in for the Meizu push SDK's executor holder (shrunk name b.c.c_2): a() is the shared background executor.
package com.meizu.cloud.pushsdk.b.c;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class c_2 {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor a() {
        return EXECUTOR;
    }
}
