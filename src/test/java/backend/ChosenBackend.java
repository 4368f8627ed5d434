package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.diagnostics.CryptoServerUtils;
import app.util4.AppHelper;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.InMemoryIMServer;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The tests' backend: a fresh IM stand-in, the backend stand-in started and chosen as the user's server. */
public final class ChosenBackend {
    private ChosenBackend() {
    }

    public static AppBackendServer start() throws Exception {
        InMemoryIMServer.get().reset();
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        AppBackendServer server = AppBackendServer.start();
        // as the server-list screen does when the user picks a server
        ServerUrlBean choice = new ServerUrlBean();
        choice.id = "local";
        choice.name = "local";
        choice.url = server.url();
        CryptoServerUtils.saveCurrentServerUrl(choice);
        return server;
    }

    /** Runs the main looper until {@code done} holds, for up to ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
