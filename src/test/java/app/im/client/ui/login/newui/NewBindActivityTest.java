package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.InputType;

import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding an e-mail: the verify code for the new address is sent by the backend and the button counts down. */
@RunWith(RobolectricTestRunner.class)
public class NewBindActivityTest {

    @Test
    public void sendCodeToTheNewAddressGetsACodeFromTheBackend() throws Exception {
        NewBindActivity activity = Robolectric.buildActivity(NewBindEmailActivity.class).setup().get();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, activity.codeInput.getInputType());
        // chosen after the screen read its saved phone and e-mail: the chosen server shares their Hawk key ""
        AppBackendServer server = ChosenBackend.start();
        try {
            activity.codeInput.setText("alice@example.com");
            activity.resendButton.performClick();

            ChosenBackend.await(() -> activity.resendButton.isCounting());
            assertNotNull(server.lastCode());
        } finally {
            server.stop();
        }
    }
}
