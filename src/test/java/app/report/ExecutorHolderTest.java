package app.report;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The shared executor the DNS client and the message handler post to runs what they post, off the caller's thread. */
public class ExecutorHolderTest {

    @Test
    public void postedTasksRunOnAPoolThread() throws Exception {
        CountDownLatch done = new CountDownLatch(3);
        Thread caller = Thread.currentThread();
        boolean[] offCaller = {true};
        for (int i = 0; i < 3; i++) {
            ExecutorHolder.executor.execute(() -> {
                offCaller[0] &= Thread.currentThread() != caller;
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(offCaller[0]);
    }
}
