/*
 * Probes one live local backend and one unreachable address, and shares a two-count latch between
 * their DelayCallbacks so the test waits for both results before it reads any delay. The results
 * then go through AvailableFilter and, as the key for min, LatencyComparator. The server left at
 * -1 drops out and the answering one is chosen.
 */
package server.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import backend.AppBackendServer;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.NetworkUtils;

import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server probe: a server that answers gets its delay, one that doesn't is left out of the choice. */
@RunWith(RobolectricTestRunner.class)
public class DelayCallbackTest {

    /**
     * Name and url are both the address; delay keeps the bean's default until a callback writes
     * it.
     */
    private static ServerUrlBean server(String url) {
        ServerUrlBean bean = new ServerUrlBean();
        bean.name = url;
        bean.url = url;
        return bean;
    }

    @Test
    public void theAnsweringServerIsTheFastestAvailable() throws Exception {
        AppBackendServer backend = AppBackendServer.start();
        try {
            ServerUrlBean up = server(backend.url());
            // Nothing is expected to listen on loopback port 1, so this probe should fail and
            // leave the delay at -1, as asserted below.
            ServerUrlBean down = server("http://127.0.0.1:1/");
            CountDownLatch latch = new CountDownLatch(2);
            NetworkUtils.getNetworkDelay(up.url, new DelayCallback(up, latch));
            NetworkUtils.getNetworkDelay(down.url, new DelayCallback(down, latch));
            // The 15-second bound turns a callback that never counts down into a failed assertion
            // rather than a hung test.
            assertTrue(latch.await(15, TimeUnit.SECONDS));

            assertTrue(up.delay >= 0);
            assertEquals(-1, down.delay);
            // The down server comes first, so the filter and comparator decide the choice, not
            // stream order.
            ServerUrlBean best = Stream.of(down, up).filter(new AvailableFilter())
                    .min(Comparator.comparingLong(new LatencyComparator())).get();
            assertSame(up, best);
        } finally {
            backend.stop();
        }
    }
}
