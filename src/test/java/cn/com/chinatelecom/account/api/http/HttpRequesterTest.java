package cn.com.chinatelecom.account.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Network;

import cn.com.chinatelecom.account.api.auth.ActivityResultRouter;
import cn.com.chinatelecom.account.api.auth.MobileNetworkBinder;
import cn.com.chinatelecom.account.api.http2.ResponseParser;

import cn.com.chinatelecom.account.api.CtAuth;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * China Telecom pre-login: the SDK's HTTP step, as AuthRequest calls it, against a gateway stand-in on 127.0.0.1.
 * The scheme test, the request method and the charset are hidden strings (""), and the SDK's message decoder builds
 * its charset from "" when first loaded, so the request fails before it is sent and its error path throws (the
 * decoder's failed load, or its class left unusable by an earlier one). Also the steps around it: the mobile network
 * request that AuthRequest binds first, and the session token read from the gateway's answer headers.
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

    @Test
    public void aMobileNetworkRequestThatFailsIsReportedOnce() {
        // the connectivity service's name is a hidden string (""), so the request fails at once
        List<String> results = new ArrayList<>();
        new MobileNetworkBinder(RuntimeEnvironment.getApplication()).requestMobileNetwork(new ActivityResultRouter() {
            @Override public void onNetworkReady(Network network, long elapsedMs) { results.add("ready"); }
            @Override public void onTimeout() { results.add("timeout"); }
            @Override public void onFailure(long elapsedMs) { results.add("failure"); }
        });
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(Arrays.asList("failure"), results);
    }

    @Test
    public void theSessionTokenIsTakenFromAnyOfTheHeadersValues() throws Exception {
        // header names are hidden strings (""): the first value is empty, the second carries the session
        HttpURLConnection connection = new HttpURLConnection(new URL("http://127.0.0.1/")) {
            @Override public Map<String, List<String>> getHeaderFields() {
                return Collections.singletonMap("", Arrays.asList("", "session"));
            }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
            @Override public void connect() { }
        };

        assertNotNull(ResponseParser.parseHeaders(RuntimeEnvironment.getApplication(), connection, true).token);
    }
}
