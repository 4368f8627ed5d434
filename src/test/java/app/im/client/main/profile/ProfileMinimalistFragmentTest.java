/*
 * Robolectric tests of ProfileMinimalistFragment against the in-memory IM server, set up the same
 * way as the classic tab: the server is reset, alice is registered and signed in, the fragment is
 * attached synchronously and the main looper is drained. The allow-type test finishes its choice
 * on a SelectionMinimalistActivity built from the queued intent. The status test checks that a
 * single switch changes the row label and the conversation and contact configs together. The
 * logout test confirms the dialog and checks the IM login user.
 */
package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import backend.SignedIn;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;
import com.tencent.qcloud.tuikit.tuicontact.config.TUIContactConfig;
import com.tencent.qcloud.tuikit.tuiconversation.config.TUIConversationConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The minimalist "Me" tab: allow type saved on the IM server, the user-status switch, the confirmed logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMinimalistFragmentTest {
    private FragmentActivity host;
    private ProfileMinimalistFragment me;

    @Before
    public void setUp() {
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        SignedIn.im("alice");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        me = new ProfileMinimalistFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Idling here lets the profile load finish before a test reads or clicks any row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenAllowTypeComesBackFromTheImServer() {
        me.profileLayout.allowTypeView.performClick();
        // The list page is built from the intent the row queued, so it gets the fragment's choices
        // and current value.
        SelectionMinimalistActivity list = Robolectric.buildActivity(SelectionMinimalistActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((ListView) list.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.selection_list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the first choice; the row shows what the IM server's answer reports, read
        // only after the looper has been idled.
        assertEquals(host.getString(2131820880), me.profileLayout.allowTypeView.getContent());
    }

    @Test
    public void userStatusSwitchTurnsOnTheListsUserStatus() {
        // A single click relabels the row and turns on show-user-status in both
        // TUIConversationConfig and TUIContactConfig.
        me.profileLayout.userStatusSwitch.performClick();
        assertEquals(host.getString(2131821337), me.profileLayout.userStatusLabel.getText().toString());
        assertTrue(TUIConversationConfig.getInstance().isShowUserStatus());
        assertTrue(TUIContactConfig.getInstance().isShowUserStatus());
    }

    @Test
    public void confirmedLogoutLogsOutOfIm() {
        // Here logout has its own view, profile_minimalist_logout, which opens the confirm dialog;
        // its positive button does the IM logout.
        me.rootView.findViewById(R.id.profile_minimalist_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }
}
