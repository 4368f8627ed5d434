/*
 * Tests three helpers. The first is AppUtils' executor-backed tasks, awaited from a separate
 * caller thread. The second is getDeviceId, called twice on one context. The third is a
 * SecretKeyHolder whose key is loaded through ActionCallback.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import app.chat.ActionCallback;
import app.dispatch2.TaskImpl;

import java.security.SecureRandom;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tasks: work handed to an executor is awaited off the main thread; its answer or its failure comes back. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void awaitedTaskGivesTheCallablesAnswerOrItsFailure() throws Exception {
        // There are two single-thread pools: the worker runs the callables and the caller does the
        // blocking wait, so the wait never happens on the test's own thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ExecutorService caller = Executors.newSingleThreadExecutor();
        IllegalStateException boom = new IllegalStateException("boom");
        try {
            TaskImpl<Object> ok = AppUtils.INSTANCE.submitCallable(worker, () -> {
                Thread.sleep(50);
                return "done";
            });
            // The 50 ms sleep keeps the callable running when awaitResult starts, so the wait
            // really blocks before it yields "done". The five-second get turns a hung wait into a
            // failure rather than a stuck test.
            assertEquals("done", caller.submit(() -> AppUtils.INSTANCE.awaitResult(ok)).get(5, TimeUnit.SECONDS));

            TaskImpl<Object> failed = AppUtils.INSTANCE.submitCallable(worker, () -> {
                throw boom;
            });
            try {
                caller.submit(() -> AppUtils.INSTANCE.awaitResultTimeout(failed, 5, TimeUnit.SECONDS)).get(5, TimeUnit.SECONDS);
                throw new AssertionError("no failure");
            } catch (ExecutionException e) {
                // The cause chain has two layers. The caller's Future wraps what
                // awaitResultTimeout threw, and that in turn must carry the very same boom
                // instance the callable threw.
                assertSame(boom, e.getCause().getCause());
            }
        } finally {
            // shutdownNow in finally stops both threads even when an assert fails, so no pool
            // outlives the test.
            worker.shutdownNow();
            caller.shutdownNow();
        }
    }

    @Test
    public void theDeviceIdMadeOnceIsGivenAgain() {
        Context app = RuntimeEnvironment.getApplication();
        String first = AppUtils.getDeviceId(app);
        assertFalse(first.isEmpty());
        assertEquals(first, AppUtils.getDeviceId(app));
    }

    @Test
    public void aSixteenByteSecretKeyIsMadeAndLoaded() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE);
        // RandomSource takes a lambda here; this one fills the array it is given from
        // SecureRandom.
        RandomSource random = bytes -> new SecureRandom().nextBytes(bytes);
        assertEquals(16, new ActionCallback(new SecretKeyHolder(1, prefs, random), 0).loadSecretKey().length);
    }
}
