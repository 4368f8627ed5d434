package app.im.client.ui.login.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.im.client.ui.login.newui.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Saved accounts (classic): "add account" opens the login screen for a further account. */
@RunWith(RobolectricTestRunner.class)
public class AccountListActivityTest {

    @Test
    public void addAccountOpensTheLoginScreen() {
        // onCreate stops near its end: ServiceHelper opens the saved-accounts database, whose name is hidden (README),
        // so the list stays empty; the title bar and the add button are set up before that
        ActivityController<AccountListActivity> controller = Robolectric.buildActivity(AccountListActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException expected) {
        }
        AccountListActivity activity = controller.get();
        activity.addButton.performClick();

        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
