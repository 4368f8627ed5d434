/*
 * Registers two AppContextHolder instances, each with one Subscriber and a worker that bumps a
 * shared counter, then disables one. It then drives SessionNotifier.onStateChanged with true and
 * with false. The counter shows which holders' subscribers ran after each call.
 */
package app.config2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coming back to the foreground runs the work of each enabled app holder's subscribers; going away does not. */
@RunWith(RobolectricTestRunner.class)
public class SessionNotifierTest {

    @After
    public void clear() {
        // The holder registry is static, so it is cleared under its own lock after each test;
        // otherwise holders would carry into later tests.
        synchronized (AppContextHolder.lock) {
            AppContextHolder.instances.clear();
        }
    }

    @Test
    public void foregroundRunsSubscribersOfEnabledHoldersOnly() {
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger runs = new AtomicInteger();
        AppContextHolder on = AppContextHolder.initialize(context, "on");
        on.workerProvider = () -> runs::incrementAndGet;
        on.subscribers.add(new Subscriber(on));
        AppContextHolder off = AppContextHolder.initialize(context, "off");
        off.workerProvider = () -> runs::incrementAndGet;
        off.subscribers.add(new Subscriber(off));
        off.enabled.set(false);

        SessionNotifier notifier = new SessionNotifier();
        notifier.onStateChanged(true);
        assertEquals(0, runs.get());
        // After true the count stays 0. After false it reaches 1, not 2, because the holder named
        // off was disabled.
        notifier.onStateChanged(false);
        assertEquals(1, runs.get());
    }
}
