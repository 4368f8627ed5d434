package app.im.client.ui.login.newui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sequences.SecureStorage;

/** Changing the password: the page shows the saved account and gets it a verify code from the backend. */
@RunWith(RobolectricTestRunner.class)
public class NewChangePasswordActivityTest {

    @Test
    public void theSavedAccountIsShownAndGetsAVerifyCode() throws Exception {
        SecureStorage.saveString("alice@example.com");
        NewChangePasswordActivity activity = Robolectric.buildActivity(NewChangePasswordActivity.class).setup().get();
        assertTrue(activity.accountText.getText().toString().endsWith("alice@example.com"));
        // chosen after the screen read the saved account: the chosen server shares its Hawk key ""
        AppBackendServer server = ChosenBackend.start();
        try {
            server.addUser("alice@example.com", "secret-1", "Alice");
            activity.sendCodeButton.performClick();

            ChosenBackend.await(() -> activity.sendCodeButton.isCounting());
            assertNotNull(server.lastCode());
        } finally {
            server.stop();
        }
    }
}
