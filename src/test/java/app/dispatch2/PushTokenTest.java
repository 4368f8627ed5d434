package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.android.hms.tpns.HWHmsMessageService;
import com.tencent.android.tpush.honor.HonorMessageService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new vendor push token is kept and announced to the app's own package. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void newHmsAndHonorTokensAreKeptAndBroadcastToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        HWHmsMessageService.b = null;
        HonorMessageService.c = null;

        Robolectric.buildService(HWHmsMessageService.class).create().get().onNewToken("hms-token-1");
        Robolectric.buildService(HonorMessageService.class).create().get().onNewToken("honor-token-1");

        assertEquals("hms-token-1", HWHmsMessageService.b);
        assertEquals("honor-token-1", HonorMessageService.c);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        for (Intent intent : sent) {
            assertEquals(app.getPackageName(), intent.getPackage());
        }
    }
}
