/*
 * Each settings row is tapped, and the intent it started is turned into a real activity of the
 * named class, built with that same intent. This lets the test check the page's class and also
 * state the page takes from its intent, such as emailMode.
 */
package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account security: its rows open the phone and e-mail binding, the password change and the device list. */
@RunWith(RobolectricTestRunner.class)
public class NewSecuritySettingActivityTest {

    /**
     * It taps the row, takes the activity the settings screen started next, and builds that class
     * with the same intent so its extras reach the page. A ClassNotFoundException becomes an
     * AssertionError, so an unknown component name fails the test.
     */
    private static Activity openFrom(NewSecuritySettingActivity settings, View row) {
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowsOpenTheBindingPasswordAndDevicePages() {
        NewSecuritySettingActivity settings = Robolectric.buildActivity(NewSecuritySettingActivity.class).setup().get();

        // accountRow opens the phone-binding page and phoneRow opens the e-mail one. emailMode is
        // what tells these two NewBindActivity subclasses apart.
        NewBindActivity phone = (NewBindActivity) openFrom(settings, settings.accountRow);
        assertTrue(phone instanceof NewBindPhoneActivity);
        assertFalse(phone.emailMode);
        NewBindActivity mail = (NewBindActivity) openFrom(settings, settings.phoneRow);
        assertTrue(mail instanceof NewBindEmailActivity);
        assertTrue(mail.emailMode);
        assertEquals(NewChangePasswordActivity.class, openFrom(settings, settings.thirdRow).getClass());
        // the device page asks the chosen server at once (NewDeviceManagementActivityTest)
        settings.fourthRow.performClick();
        assertEquals(NewDeviceManagementActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
