package app.im.client.ui.login.newui;

import static org.junit.Assert.assertNotNull;

import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password reset: the verify code for the typed account is sent by the backend. (Reset stops at the hidden rules.) */
@RunWith(RobolectricTestRunner.class)
public class NewForgetPasswordActivityTest {

    @Test
    public void sendCodeGetsACodeFromTheBackendAndStartsTheCountdown() throws Exception {
        NewForgetPasswordActivity activity = Robolectric.buildActivity(NewForgetPasswordActivity.class).setup().get();
        // chosen after the screen read its saved server id: the chosen server shares its Hawk key ""
        AppBackendServer server = ChosenBackend.start();
        try {
            server.addUser("alice@example.com", "secret-1", "Alice");
            activity.accountInput.setText("alice@example.com");
            activity.sendCodeButton.performClick();

            ChosenBackend.await(() -> activity.sendCodeButton.isCounting());
            assertNotNull(server.lastCode());
        } finally {
            server.stop();
        }
    }
}
