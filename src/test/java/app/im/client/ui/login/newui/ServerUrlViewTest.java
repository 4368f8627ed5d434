/*
 * ChosenBackend saves a server named "local" as the current one before the view exists. The view
 * is then created on a plain activity, and the looper is advanced one second so its delayed ping
 * can run. The test waits for the title to show that name and for the icon to get a background,
 * then checks that a tap starts the server list.
 */
package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.AppBackendServer;
import backend.ChosenBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The current-server badge: a second after it shows, it pings the chosen server and names it; a tap opens the list. */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlViewTest {

    @Test
    public void itNamesThePingedServerAndOpensTheServerList() throws Exception {
        AppBackendServer server = ChosenBackend.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ServerUrlView view = new ServerUrlView(activity);
            // idleFor runs tasks posted with delays of up to one second, which a plain idle would
            // leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // "local" is the name ChosenBackend.start gave the chosen server, so this match shows
            // the ping reached the started backend.
            ChosenBackend.await(() -> "local".equals(view.titleText.getText().toString()));
            assertNotNull(view.leftIcon.getBackground());

            view.performClick();
            assertEquals(ServerUrlListActivityNew.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
