package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Hands an Intent to the component the manifest registers under a class name, as a push service addressing the
 * app's component would: the component is found through the PackageManager, then given the Intent.
 */
public final class ManifestDelivery {
    private ManifestDelivery() {
    }

    public static void broadcast(String receiver, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent.setClassName(app, receiver), 0);
        assertEquals(1, found.size());
        ((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, intent);
    }

    @SuppressWarnings("unchecked")
    public static void startService(String service, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent.setClassName(app, service), 0);
        assertEquals(1, found.size());
        Robolectric.buildService((Class<Service>) Class.forName(found.get(0).serviceInfo.name), intent).create().startCommand(0, 1);
    }
}
