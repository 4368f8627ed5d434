package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login.ui.AccountViewHolder;

import com.chen.database.entity.User;
import com.tencent.imsdk.v2.InMemoryIMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Saved accounts: edit mode, and "add account" opening the login screen for a further account. */
@RunWith(RobolectricTestRunner.class)
public class NewAccountListActivityTest {

    /**
     * onCreate stops at its last line: ServiceHelper opens the saved-accounts database, whose name is hidden (README),
     * so the list stays empty; the title bar and the add row are set up before that.
     */
    private static NewAccountListActivity open() {
        ActivityController<NewAccountListActivity> controller = Robolectric.buildActivity(NewAccountListActivity.class);
        try {
            controller.setup();
        } catch (RuntimeException expected) {
        }
        return controller.get();
    }

    @Test
    public void editShowsDoneAndTappingAgainLeavesEditMode() {
        NewAccountListActivity activity = open();
        activity.titleBar.getRightTitle().performClick();
        assertEquals(View.VISIBLE, activity.doneButton.getVisibility());

        activity.titleBar.getRightTitle().performClick();
        assertEquals(View.GONE, activity.doneButton.getVisibility());
    }

    @Test
    public void addAccountOpensTheLoginScreen() {
        NewAccountListActivity activity = open();
        activity.addContainer.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSavedAccountIsListedWhileNobodyIsLoggedIn() {
        InMemoryIMServer.get().reset();
        NewAccountListActivity activity = open();
        User saved = new User();
        saved.imId = "alice";
        activity.adapter.users.add(saved);

        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder(activity.recyclerView, 0);
        activity.adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, ((AccountViewHolder) holder).badge.getVisibility());
    }
}
