package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.dispatch2.TaskImpl;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks: work handed to an executor is awaited off the main thread; its answer or its failure comes back. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void awaitedTaskGivesTheCallablesAnswerOrItsFailure() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ExecutorService caller = Executors.newSingleThreadExecutor();
        IllegalStateException boom = new IllegalStateException("boom");
        try {
            TaskImpl<Object> ok = AppUtils.INSTANCE.submitCallable(worker, () -> {
                Thread.sleep(50);
                return "done";
            });
            assertEquals("done", caller.submit(() -> AppUtils.INSTANCE.awaitResult(ok)).get(5, TimeUnit.SECONDS));

            TaskImpl<Object> failed = AppUtils.INSTANCE.submitCallable(worker, () -> {
                throw boom;
            });
            try {
                caller.submit(() -> AppUtils.INSTANCE.awaitResultTimeout(failed, 5, TimeUnit.SECONDS)).get(5, TimeUnit.SECONDS);
                throw new AssertionError("no failure");
            } catch (ExecutionException e) {
                assertSame(boom, e.getCause().getCause());
            }
        } finally {
            worker.shutdownNow();
            caller.shutdownNow();
        }
    }
}
