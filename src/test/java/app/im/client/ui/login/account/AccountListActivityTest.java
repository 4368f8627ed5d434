package app.im.client.ui.login.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.im.client.ui.login.newui.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Saved accounts (classic): edit mode, and "add account" opening the login screen for a further account. */
@RunWith(RobolectricTestRunner.class)
public class AccountListActivityTest {

    /**
     * onCreate stops near its end: ServiceHelper opens the saved-accounts database, whose name is hidden (README), so
     * the list stays empty; the title bar and the add button are set up before that.
     */
    private static AccountListActivity open() {
        ActivityController<AccountListActivity> controller = Robolectric.buildActivity(AccountListActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException expected) {
        }
        return controller.get();
    }

    @Test
    public void editSwapsTheAddButtonForDone() {
        AccountListActivity activity = open();
        activity.titleBar.getRightTitle().performClick();

        assertEquals(View.GONE, activity.addButton.getVisibility());
        assertEquals(View.VISIBLE, activity.doneButton.getVisibility());
    }

    @Test
    public void addAccountOpensTheLoginScreen() {
        AccountListActivity activity = open();
        activity.addButton.performClick();

        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
