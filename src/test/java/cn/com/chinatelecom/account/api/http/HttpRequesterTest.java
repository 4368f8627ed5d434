package cn.com.chinatelecom.account.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * China Telecom pre-login: the SDK's HTTP step, as AuthRequest calls it, against a gateway stand-in on 127.0.0.1.
 * The scheme test, the request method and the charset are hidden strings (""), and the SDK's message decoder builds
 * its charset from "" when first loaded, so the request fails before it is sent and its error path throws (the
 * decoder's failed load, or its class left unusable by an earlier one).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    @Test
    public void gatewayRequestStopsAtTheHiddenCharsetBeforeItIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CtAuth.getInstance().init(context, "app-id", "app-secret", null);
        AtomicInteger hits = new AtomicInteger();
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        gateway.start();
        try {
            RequestConfig config = new RequestConfig.Builder().setConnectTimeout(2000).setReadTimeout(2000).build();
            String url = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/auth";
            assertThrows(LinkageError.class,
                    () -> new HttpRequester(context).request(url, "appId=app-id", 1, config, true));
            assertEquals(0, hits.get());
        } finally {
            gateway.stop(0);
        }
    }
}
