/*
 * Names each new thread prefix plus a counter that starts at 0, such as "io-0" and then "io-1";
 * the AtomicInteger keeps the numbers distinct across concurrent callers.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads named after a prefix and a running number. */
public final class PrefixedThreadFactory implements ThreadFactory {
    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public PrefixedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, prefix + count.getAndIncrement());
    }
}
