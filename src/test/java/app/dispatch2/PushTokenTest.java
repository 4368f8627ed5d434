package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.android.hms.tpns.HWHmsMessageService;
import com.tencent.android.mipush.XMPushMessageReceiver;
import com.tencent.android.tpush.honor.HonorMessageService;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ManifestDelivery;

/**
 * The makers' push services deliver to the manifest's channel components: a new HMS or Honor token is kept, a Xiaomi
 * command result is handled, and each is announced to the app's own package. The announcement's extras all go
 * under the hidden key "", so each carries only its last value, the channel's number.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void tokensAndCommandResultsDeliveredToTheManifestComponentsReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HWHmsMessageService.b = null;
        HonorMessageService.c = null;

        ManifestDelivery.startService(HWHmsMessageService.class.getName(), new Intent().putExtra(HWHmsMessageService.EXTRA_TOKEN, "hms-token-1"));
        ManifestDelivery.startService(HonorMessageService.class.getName(), new Intent().putExtra(HonorMessageService.EXTRA_TOKEN, "honor-token-1"));
        MiPushCommandMessage register = new MiPushCommandMessage("", 0L, null, Arrays.asList("mi-token-1"));
        ManifestDelivery.broadcast(XMPushMessageReceiver.class.getName(), new Intent().putExtra(XMPushMessageReceiver.EXTRA_COMMAND_MESSAGE, register));

        assertEquals("hms-token-1", HWHmsMessageService.b);
        assertEquals("honor-token-1", HonorMessageService.c);
        List<Integer> channels = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(app.getPackageName(), sent.getPackage());
            channels.add(sent.getIntExtra("", -1));
        }
        assertEquals(Arrays.asList(102, 107, 103), channels);
    }
}
