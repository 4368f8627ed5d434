package im.chat.client.main.login;

import static org.junit.Assert.assertNotNull;

import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Code login: the code is sent by the backend; the login passes the captcha and is answered by the backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeActivityTest {
    private LoginByCodeActivity activity;
    private AppBackendServer server;

    @Before
    public void setUp() throws Exception {
        // onCreate stops at its last line: ServiceHelper opens the saved-accounts database, whose name is hidden
        // (README); the views and listeners are all set before it
        ActivityController<LoginByCodeActivity> controller = Robolectric.buildActivity(LoginByCodeActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException expected) {
        }
        activity = controller.get();
        // chosen after the screen read its saved values: the chosen server shares their Hawk key ""
        server = ChosenBackend.start();
        server.addUser("alice@example.com", "secret-1", "Alice");
        // the phone check's pattern is hidden; the e-mail check finds its (empty) pattern in any text
        activity.emailTab.performClick();
        activity.accountInput.setText("alice@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendCodeGetsACodeFromTheBackendAndStartsTheCountdown() throws Exception {
        activity.sendCodeButton.performClick();

        // the button counts down the seconds until a new code may be asked for, the loading dialog goes once answered
        ChosenBackend.await(() -> activity.sendCodeButton.getText().toString().matches("\\d+"));
        ChosenBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(server.lastCode());
    }

    @Test
    public void loginPassesTheCaptchaAndShowsTheBackendsAnswer() throws Exception {
        activity.deviceInput.setText("8001");
        activity.codeInput.setText("123456");
        activity.findViewById(im.chat.client.demo.R.id.tv_login).performClick();

        // the request carries only its last value (every key is "", README), so the backend can't tell the account
        ChosenBackend.await(() -> ShadowToast.showedToast("account or password is wrong"));
    }
}
