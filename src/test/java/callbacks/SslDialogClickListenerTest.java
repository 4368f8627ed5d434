/*
 * Drives the auth page's certificate-error prompt: a recording SslErrorHandler is handed to
 * SslPromptWebViewClient, the dialog it opens is fetched through ShadowAlertDialog, and one of its
 * buttons is clicked. Each test then reads what the handler recorded and whether the activity is
 * finishing. The main looper is idled after the error and again after the click, because the
 * dialog is shown there and its listener runs there.
 */
package callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import com.alipay.sdk.auth.AuthActivity;
import com.netease.nis.captcha.SslPromptWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The auth page's certificate-error dialog: OK goes on loading; Cancel stops, opens the page outside and closes. */
@RunWith(RobolectricTestRunner.class)
public class SslDialogClickListenerTest {

    /**
     * Records which of the two calls the dialog's listener made, so a test can tell proceed from
     * cancel without a real WebView.
     */
    static final class Handler extends SslErrorHandler {
        boolean proceeded;
        boolean cancelled;

        @Override
        public void proceed() {
            proceeded = true;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /**
     * The view and the error are passed as null: only the handler and the clicked button matter to
     * these checks.
     */
    private static Handler sslErrorOn(AuthActivity activity, int button) {
        Handler handler = new Handler();
        new SslPromptWebViewClient(activity, 0).onReceivedSslError(null, handler, null);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the dialog shown most recently, which after the idle above is
        // the prompt just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handler;
    }

    @Test
    public void okProceedsAndTrustsThePage() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Handler handler = sslErrorOn(activity, DialogInterface.BUTTON_POSITIVE);

        assertTrue(handler.proceeded);
        assertTrue(activity.e);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelStopsOpensTheRedirectAndFinishes() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.b = "https://127.0.0.1/return";
        Handler handler = sslErrorOn(activity, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(handler.cancelled);
        assertFalse(activity.e);
        // getNextStartedActivity pops the first intent the activity started; a VIEW intent whose
        // data begins with the URL written into the activity above shows the page was handed to
        // another app.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("https://127.0.0.1/return"));
        assertTrue(activity.isFinishing());
    }
}
