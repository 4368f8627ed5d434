/*
 * Creates threads named with a fixed prefix followed by a counter that starts at 1;
 * getAndIncrement gives concurrent calls distinct numbers.
 */
package app.report;

public final class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
    public final java.util.concurrent.atomic.AtomicInteger counter = new java.util.concurrent.atomic.AtomicInteger(1);

    @Override
    public final java.lang.Thread newThread(java.lang.Runnable runnable) {
        return new java.lang.Thread(runnable, new java.lang.StringBuilder(apkmanager.stringen.v1.StringUnscrambler.unscramble("").intern()).append(this.counter.getAndIncrement()).toString());
    }
}
