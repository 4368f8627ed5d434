// Stand-in for the China Telecom account SDK's background executor base (missing from the app).
package cn.com.chinatelecom.account.api.c;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void a(Runnable runnable) {
        executor.execute(runnable);
    }
}
