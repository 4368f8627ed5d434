package com.cmic.gen.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.PrefsStore;
import com.cmic.gen.sdk.request.auth.AuthManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * China Mobile one-tap login. Every key of the SDK's request cache and every URL part is a hidden string (""), so no
 * request can reach a gateway: these tests follow a login to where it stops and check the caller still hears back.
 */
@RunWith(RobolectricTestRunner.class)
public class GenAuthnHelperTest {

    @Test
    public void loginAuthReportsItsFailureToTheListenerOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<JSONObject> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        GenAuthnHelper helper = GenAuthnHelper.getInstance(context);
        helper.setOverTime(300L);
        helper.loginAuth("300011", "app-key", (requestCode, json) -> {
            assertEquals(1, requestCode);
            thread.set(Thread.currentThread());
            result.set(json);
        });
        // The pipeline runs on the SDK's executor; the hidden cache keys make its values collide and the task fails
        // (its crash handler fails the same way), so the overtime timer is what answers the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotNull(result.get());
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void configFlagRequestFailureComesBackThroughTheRequestChain() throws Exception {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> code = new AtomicReference<>();
        // The gateway URL is built from hidden parts only (""), so the executor can't open it; the chain retries
        // and the error must still reach the caller through AuthManager's chain callback.
        AuthManager.getInstance().sendFlagRequest(true, new SdkCache(16), (resultCode, msg, data) -> {
            code.set(resultCode);
            done.countDown();
        });
        assertEquals(true, done.await(10, TimeUnit.SECONDS));
        assertEquals("102102", code.get());
    }
}
