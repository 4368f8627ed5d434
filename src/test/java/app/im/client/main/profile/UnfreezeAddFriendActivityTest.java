/*
 * Robolectric test of UnfreezeAddFriendActivity against an app backend started per test. An
 * unknown account is refused with a toast and stays in the field; a known, frozen account is
 * unfrozen on the backend, and the field is emptied.
 */
package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;

import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Unfreezing friend adding reaches the backend for the account typed, and the field is cleared on success. */
@RunWith(RobolectricTestRunner.class)
public class UnfreezeAddFriendActivityTest {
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
    public void unfreezeClearsTheAccountTypedAndRefusesAnUnknownOne() throws Exception {
        // bob exists and is frozen before alice signs in, so the second request has a flag to
        // clear.
        AppBackendServer.User bob = server.addUser("bob", "secret-2", "Bob");
        bob.addFriendFrozen = true;
        SignedIn.as(server, "alice", "secret-1", "Alice");

        UnfreezeAddFriendActivity activity = Robolectric.buildActivity(UnfreezeAddFriendActivity.class).setup().get();
        activity.accountInput.setText("nobody");
        // The same view is clicked both times; the first request waits for the backend's refusal
        // toast.
        activity.findViewById(2131362014).performClick();
        ChosenBackend.await(() -> ShadowToast.showedToast("user not found"));
        assertEquals("nobody", activity.accountInput.getText().toString());

        activity.accountInput.setText("bob");
        activity.findViewById(2131362014).performClick();
        // An empty field is the page's sign of success, and only after it does the test check the
        // backend's flag.
        ChosenBackend.await(() -> activity.accountInput.getText().length() == 0);
        assertEquals(false, bob.addFriendFrozen);
    }
}
