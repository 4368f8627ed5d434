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

/** Unfreezing friend adding reaches the backend, and the field is cleared on success. */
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
    public void unfreezeReachesTheBackendAndClearsTheField() throws Exception {
        AppBackendServer.User alice = SignedIn.as(server, "alice", "secret-1", "Alice");
        alice.addFriendFrozen = true;

        UnfreezeAddFriendActivity activity = Robolectric.buildActivity(UnfreezeAddFriendActivity.class).setup().get();
        activity.accountInput.setText("alice");
        activity.findViewById(2131362014).performClick();

        ChosenBackend.await(() -> activity.accountInput.getText().length() == 0);
        assertEquals(false, alice.addFriendFrozen);
    }
}
