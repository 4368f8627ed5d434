package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Saved accounts: "add account" opens the login screen for a further account. */
@RunWith(RobolectricTestRunner.class)
public class NewAccountListActivityTest {

    @Test
    public void addAccountOpensTheLoginScreen() {
        // onCreate stops at its last line: ServiceHelper opens the saved-accounts database, whose name is hidden
        // (README), so the list stays empty; the title bar and the add row are set up before that
        ActivityController<NewAccountListActivity> controller = Robolectric.buildActivity(NewAccountListActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException expected) {
        }
        NewAccountListActivity activity = controller.get();
        activity.addContainer.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
