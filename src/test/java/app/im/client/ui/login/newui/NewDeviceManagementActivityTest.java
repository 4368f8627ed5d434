/*
 * Robolectric test that NewDeviceManagementActivity lists the signed-in account's devices, fetched
 * from an app backend started per test. The request runs off the main thread, so the test polls
 * until the adapter fills or ten seconds pass, sleeping and then idling the main looper on each
 * round.
 */
package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device screen's call leaves through HttpClient to the chosen server and its answer fills the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceManagementActivityTest {
    private AppBackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void devicesOfTheSignedInAccountOtherThanThisOneAreListed() throws Exception {
        server.addUser("alice", "secret-1", "Alice");
        // Two backend sign-ins with the same password give the account two devices; the current
        // one is left out, so one device is expected.
        SignedIn.backend("secret-1");
        SignedIn.backend("secret-1");

        NewDeviceManagementActivity activity = Robolectric.buildActivity(NewDeviceManagementActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Each round's idle runs the answer's callback once the network thread has posted it, and
        // the deadline stops a missing answer from hanging the test.
        while (activity.adapter.devices.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, activity.adapter.devices.size());
        assertEquals(View.VISIBLE, activity.deviceList.getVisibility());
        // The count is checked on the adapter the RecyclerView holds, so it proves the list itself
        // was fed.
        assertEquals(1, activity.deviceList.getAdapter().getItemCount());
    }
}
