package app.dns;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The threads the DNS-over-HTTP requests run on. */
public final class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool(new WorkerThreadFactory(1));

    private ThreadPools() {
    }
}
