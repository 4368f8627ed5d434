package im.chat.client.main.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering: the verify code is sent by the backend. (The register button stops at the hidden password rule.) */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void sendCodeByMailGetsACodeFromTheBackendAndStartsTheCountdown() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // chosen after the screen read its saved invite code: the chosen server shares its Hawk key ""
        AppBackendServer server = ChosenBackend.start();
        try {
            // the phone check's pattern is hidden; the e-mail check finds its (empty) pattern in any text
            activity.tvMail.performClick();
            activity.etAccount.setText("new@example.com");
            activity.tvSend.performClick();

            ChosenBackend.await(() -> ShadowToast.showedToast("code sent"));
            assertNotNull(server.lastCode());
            assertTrue(activity.tvSend.getText().toString().matches("\\d+"));
        } finally {
            server.stop();
        }
    }
}
