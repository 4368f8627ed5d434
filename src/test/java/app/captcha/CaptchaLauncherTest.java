/*
 * Runs CaptchaLauncher.showCaptcha on a real Robolectric activity with a callback that only
 * records what it receives. Tokens from verifyCaptcha and messages from onError go into separate
 * lists, and onComplete does nothing. After the main looper drains, exactly one non-empty token
 * and no error must have arrived.
 */
package app.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The captcha glue: a passed check hands its validate token to the screen's callback. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaLauncherTest {

    @Test
    public void passedCheckGivesTheTokenToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> tokens = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        CaptchaLauncher.showCaptcha(activity, new CaptchaCallback() {
            @Override
            public void verifyCaptcha(String validate) {
                tokens.add(validate);
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }

            @Override
            public void onComplete() {
            }
        });
        // Idling the main looper runs whatever showCaptcha posted, so a result delivered
        // asynchronously still lands before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tokens.size());
        assertFalse(tokens.get(0).isEmpty());
        assertEquals(0, errors.size());
    }
}
