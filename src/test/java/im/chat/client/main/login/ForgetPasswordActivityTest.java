package im.chat.client.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Password reset (classic): the verify code is sent by the backend, and a reset without it asks for it. (Reset stops at
 * the hidden password rule.)
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void sendCodeByMailGetsACodeAndAResetWithoutTheCodeAsksForIt() throws Exception {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // chosen after the screen read its saved server id: the chosen server shares its Hawk key ""
        AppBackendServer server = ChosenBackend.start();
        try {
            server.addUser("alice@example.com", "secret-1", "Alice");
            activity.emailTab.performClick();
            activity.accountInput.setText("alice@example.com");
            activity.sendCodeButton.performClick();

            ChosenBackend.await(() -> ShadowToast.showedToast("code sent"));
            assertNotNull(server.lastCode());
            assertTrue(activity.sendCodeButton.getText().toString().matches("\\d+"));

            activity.findViewById(2131362007).performClick();
            assertEquals("Enter the verification code, at most 6 characters", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
