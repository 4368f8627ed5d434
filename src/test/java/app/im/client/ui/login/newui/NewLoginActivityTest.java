package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;

import backend.AppBackendServer;
import backend.ChosenBackend;

import chat.im.client.demo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The login screen: its tabs and links, the verify code, and the password login as far as the backend. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    private NewLoginActivity activity;
    private AppBackendServer server;

    @Before
    public void setUp() {
        // onCreate stops near its end: ServiceHelper opens the saved-accounts database, whose name is hidden (README);
        // the views and listeners are all set before it
        ActivityController<NewLoginActivity> controller = Robolectric.buildActivity(NewLoginActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException expected) {
        }
        activity = controller.get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Chosen after the screen read its saved values: the chosen server shares their Hawk key "". */
    private void chooseBackend() throws Exception {
        server = ChosenBackend.start();
        server.addUser("13800138000", "secret-1", "Alice");
    }

    @Test
    public void tabsSwitchToCodeLoginAndToRegisterAndTheLinkOpensPasswordReset() {
        activity.codeTabText.performClick();
        assertEquals(View.GONE, activity.passwordPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.codePanel.getVisibility());

        activity.registerTabText.performClick();
        assertEquals(View.VISIBLE, activity.registerTabIndicator.getVisibility());
        assertEquals(View.GONE, activity.loginTabIndicator.getVisibility());

        activity.findViewById(R.id.text_forget_password).performClick();
        assertEquals(NewForgetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        View eye = activity.findViewById(R.id.icon_toggle_password);
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.passwordInput.getInputType());
        eye.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, activity.passwordInput.getInputType());
    }

    @Test
    public void sendCodeGetsACodeFromTheBackendAndStartsTheCountdown() throws Exception {
        chooseBackend();
        activity.phoneInput.setText("13800138000");
        activity.sendCodeView.performClick();

        ChosenBackend.await(() -> server.lastCode() != null);
        ChosenBackend.await(() -> activity.sendCodeView.isCounting());
    }

    @Test
    public void passwordLoginWithAPickedServerIdIsAnsweredByTheBackend() throws Exception {
        activity.serviceLabelA.performClick();
        assertEquals(ServerIdSelectActivityNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the picker hands its choice back as a row tap does (ServerIdSelectActivityNewTest)
        ServerIdSelectActivityNew.currentInstance.onReturn("8001");
        assertTrue(activity.serviceLabelA.getText().toString().endsWith("8001"));

        chooseBackend();
        activity.accountInput.setText("13800138000");
        activity.passwordInput.setText("secret-1");
        activity.findViewById(R.id.button_login).performClick();

        // the request carries only its last value, the device name (every key is "", README), so the backend can't
        // tell the account and the login stops before TUILogin.login
        ChosenBackend.await(() -> ShadowToast.showedToast("account or password is wrong"));
    }
}
