package im.chat.client.main.login;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reset by token: the page opens with its new and confirm password fields (its reset stops at the hidden rule). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void thePageShowsItsPasswordFieldsAndResetButton() {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.etNewPassword.getVisibility());
        assertEquals(View.VISIBLE, activity.etConfirmPassword.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(im.chat.client.main.R.id.tv_reset).getVisibility());
    }
}
