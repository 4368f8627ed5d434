/*
 * Robolectric tests of ProfileFragment hosted in a plain FragmentActivity and driven against the
 * in-memory IM server. setUp resets that server, registers alice, signs her in, attaches the
 * fragment and drains the main looper, so the profile load started during creation has finished
 * before any test reads a view. Each test clicks a row and then does one of three things: it
 * checks the class name of the intent the click queued, builds the started page from that intent
 * to finish a choice, or confirms a dialog and checks the IM login state.
 */
package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.im.client.ui.login.account.AccountListActivity;
import backend.SignedIn;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;

import im.chat.client.main.login.StyleSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The classic "Me" tab: own profile shown, friend-allow type saved on the IM server, account list, logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /**
     * Bare host activity: the fragment goes into android.R.id.content, so the host needs no layout
     * of its own.
     */
    private FragmentActivity host;
    private ProfileFragment me;

    @Before
    public void setUp() {
        // Reset comes first so that a profile or login left by an earlier test cannot leak in; the
        // account must exist before SignedIn.im logs in as it.
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        SignedIn.im("alice");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        me = new ProfileFragment();
        // commitNow attaches the fragment synchronously, so its views exist when setUp returns;
        // the idle that follows runs whatever the fragment posted to the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheProfileAndSavesTheAllowType() {
        // Both values come from the registered account: display name "Alice" and id "alice".
        assertEquals("Alice", me.profileLayout.nicknameView.getText().toString());
        assertEquals("alice", me.profileLayout.accountView.getText().toString());

        me.profileLayout.allowTypeView.performClick();
        // getNextStartedActivity pops the intent the click queued, and the selection page is built
        // from that same intent so it receives the fragment's list and current choice.
        Intent selection = shadowOf(host).getNextStartedActivity();
        SelectionActivity list = Robolectric.buildActivity(SelectionActivity.class, selection).setup().get();
        ((ListView) list.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.selection_list)).performItemClick(null, 2, 2);
        // The item click at position 2 (the third entry) hands the choice back, the fragment sends
        // it to the IM server, and the answer is posted to the main looper; without this idle the
        // row would still show the old value.
        shadowOf(Looper.getMainLooper()).idle();

        // the IM server's self-info update comes back to the page
        assertEquals(host.getString(2131820882), me.profileLayout.allowTypeView.getContent());
    }

    @Test
    public void chosenStyleComesBackToTheStyleRow() {
        me.profileLayout.styleView.performClick();
        StyleSelectActivity styles = Robolectric.buildActivity(StyleSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The RecyclerView has no children until it is measured and laid out, so without this
        // explicit 1080 by 1920 pass getChildAt(1), the second style, would be null.
        styles.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        styles.recyclerView.layout(0, 0, 1080, 1920);
        styles.recyclerView.getChildAt(1).performClick();

        assertEquals(host.getString(R.string.profile_style_minimalist), me.profileLayout.styleView.getContent());
        // Once a style is chosen, the style page finishes itself.
        assertTrue(styles.isFinishing());
    }

    @Test
    public void rowsOpenTheirPages() {
        me.profileLayout.selfCard.performClick();
        // Each click queues one intent, and popping it straight after the click keeps every check
        // paired with its own row.
        assertEquals(SelfDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        me.profileLayout.settingView.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        me.profileLayout.securityView.performClick();
        assertEquals(SecuritySettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The logout button opens the account list; it does not log out of IM itself.
        me.rootView.findViewById(R.id.logout_btn).performClick();
        assertEquals(AccountListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmedLogoutLogsOutOfIm() {
        // The confirm dialog that logs out is opened by the view with id about, not by logout_btn.
        me.rootView.findViewById(R.id.about).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A null login user shows that the positive button's logout reached the IM SDK.
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }
}
