/*
 * Robolectric tests that click the rows of SecuritySettingActivity and ServerConfigActivity and
 * inspect the intent each click queues, without starting any of those pages. Both tests end by
 * pressing the title bar's back group.
 */
package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account security opens change-phone, change-email and unfreeze; the server-config page only shows its rows. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingActivityTest {

    @Test
    public void rowsOpenPhoneEmailAndUnfreezePages() {
        SecuritySettingActivity activity = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        activity.phoneItem.performClick();
        // Phone and e-mail both open ChangePhoneActivity, and the boolean extra tells them apart:
        // it reads false for phone (absent or false, since the default is false) and true for
        // e-mail.
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(false, phone.getBooleanExtra("", false));
        activity.emailItem.performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), email.getComponent().getClassName());
        assertEquals(true, email.getBooleanExtra("", false));
        activity.unfreezeItem.performClick();
        assertEquals(UnfreezeAddFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The left group of the title bar is the back action, and it finishes the page.
        activity.titleBar.getLeftGroup().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverConfigSwitchesAndButtonDoNothing() {
        ServerConfigActivity activity = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        // The switch is pressed before the click to mirror a real tap; the null intent below shows
        // that neither the switch nor the button starts a page.
        activity.mCbOne.getSwitchView().setPressed(true);
        activity.mCbOne.getSwitchView().performClick();
        activity.mServerBtn.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.titleBar.getLeftGroup().performClick();
        assertTrue(activity.isFinishing());
    }
}
