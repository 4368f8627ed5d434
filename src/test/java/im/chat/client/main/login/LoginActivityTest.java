package im.chat.client.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.im.client.ui.login.newui.NewLoginActivity;
import app.login.ui2.UiConfigFactory;
import app.login3.OnePassPermissionCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;

/**
 * The launcher: its main button leads to the login screen, its links to register, reset and code login; its tabs; its
 * one-tap login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * onCreate stops at its end: the first-run ServerUrlDialog2 reads the "shown" flag back as the server list (every
     * Hawk key is "", README "Stops at a hidden string"). Every click listener is set before that stop.
     */
    private static LoginActivity open() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException expected) {
        }
        return controller.get();
    }

    private static String clickAndGetStarted(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void enterLoginOpensTheLoginScreen() {
        assertEquals(NewLoginActivity.class.getName(), clickAndGetStarted(open(), R.id.btn_enter_login));
    }

    @Test
    public void linksOpenRegisterForgotPasswordAndCodeLogin() {
        LoginActivity activity = open();
        assertEquals(RegisterActivity.class.getName(), clickAndGetStarted(activity, R.id.tv_register));
        assertEquals(ForgetPasswordActivity.class.getName(), clickAndGetStarted(activity, R.id.tv_forget_password));
        assertEquals(LoginByCodeActivity.class.getName(), clickAndGetStarted(activity, R.id.tv_login_by_code));
    }

    @Test
    public void theCodeTabHidesTheMobileHintAndThePasswordTabShowsIt() {
        LoginActivity activity = open();
        activity.tabCode.performClick();
        assertEquals(View.GONE, activity.mobileHintView.getVisibility());
        activity.tabPassword.performClick();
        assertEquals(View.VISIBLE, activity.mobileHintView.getVisibility());
    }

    /**
     * The one-tap login goes to the client of the network's carrier: every network reads as China Telecom (the carrier
     * names are "", README). Its pre-login stops at the SDK's message decoder, whose charset is hidden: the request's
     * error path and its timeout both decode their message with it, so the prefetch never answers and the one-tap
     * button stays. The one-pass request, once the permission is granted, stops before it is asked, at the login
     * page's settings (getSystemService("")).
     */
    @Test
    public void oneTapLoginGoesToTheCarrierClientOfTheNetwork() {
        LoginActivity activity = open();
        LinkageError stop = assertThrows(LinkageError.class,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)));
        StringWriter trace = new StringWriter();
        stop.printStackTrace(new PrintWriter(trace));
        assertTrue(trace.toString(), trace.toString().contains("XorDecoder"));
        assertEquals(View.VISIBLE, activity.permissionView.getVisibility());

        NullPointerException onePass = assertThrows(NullPointerException.class,
                () -> new OnePassPermissionCallback(activity, 0).onGranted());
        assertEquals(UiConfigFactory.class.getName(), onePass.getStackTrace()[0].getClassName());
    }
}
