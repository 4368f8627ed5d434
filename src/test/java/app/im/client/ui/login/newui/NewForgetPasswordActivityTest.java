package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password reset: the verify code is sent by the backend; the confirm field checks the match. (Reset stops at the hidden rules.) */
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

    @Test
    public void theConfirmFieldTellsWhetherThePasswordsMatch() {
        NewForgetPasswordActivity activity = Robolectric.buildActivity(NewForgetPasswordActivity.class).setup().get();
        activity.passwordInput.setText("secret-22");

        activity.confirmInput.setText("secret-2");
        assertEquals(activity.getColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_err), activity.matchText.getCurrentTextColor());
        activity.confirmInput.setText("secret-22");
        assertNotEquals(activity.getColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_err), activity.matchText.getCurrentTextColor());
    }
}
