package app.login;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import provider.FutureHolder;
import result.ResultValue;

/** Publishing a deferred component's value tells the callbacks that wait for it. */
public class DispatchRunnableTest {

    @Test
    public void aPublishedValueReachesItsWaitingCallbacks() {
        ResultValue[] told = new ResultValue[1];
        FutureHolder holder = new FutureHolder(value -> told[0] = value, FutureHolder.NO_VALUE);
        ResultValue published = () -> "token";

        new DispatchRunnable(holder, published, 4).run();
        assertSame(published, told[0]);
    }
}
