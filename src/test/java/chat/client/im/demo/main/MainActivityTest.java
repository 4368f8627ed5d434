package chat.client.im.demo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.conversation.adapter.MainEvent;
import app.dialog.DownloadDialog;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.newui.pages.AddMoreNewUIActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;

/** The classic main screen: the "+" popup, the contacts badge, the chats badge broadcast and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppBackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        InMemoryIMServer.get().registerAccount("alice", "Alice", "");
        InMemoryIMServer.get().registerAccount("bob", "Bob", "");
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void plusPopupAddFriendOpensTheUserSearch() {
        MainActivity activity = open();
        activity.titleBar.getRightGroup().performClick();
        assertTrue(activity.popupWindow.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.01f);

        TextView addFriend = activity.popupWindow.getContentView().findViewById(2131362821);
        assertEquals(activity.getString(R.string.profile_popup_add_friend), addFriend.getText().toString());
        addFriend.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.01f);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMoreNewUIActivity.class.getName(), next.getComponent().getClassName());
        AddMoreNewUIActivity search = Robolectric.buildActivity(AddMoreNewUIActivity.class, next).setup().get();
        TitleBarLayout title = search.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.add_friend_titlebar);
        assertEquals(search.getString(com.tencent.qcloud.tuikit.tuicontact.R.string.add_friend),
                title.getMiddleTitle().getText().toString());
    }

    /** The badge the bottom bar shows on a tab, or null when it is hidden. */
    private static String badge(MainActivity activity, MainEvent tab) {
        activity.tabList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        activity.tabList.layout(0, 0, 1080, 200);
        TextView badge = activity.tabList.getChildAt(activity.tabs.indexOf(tab)).findViewById(R.id.main_tab_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void friendApplicationShowsOnTheContactsTab() {
        MainActivity activity = open();
        assertNull(badge(activity, activity.friendBadge));

        V2TIMManager.getInstance().login("bob", "sig", null);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("alice"), null);
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", badge(activity, activity.friendBadge));
    }

    @Test
    public void unreadCountBroadcastShowsOnTheChatsTab() {
        MainActivity activity = open();
        Intent unread = new Intent(StringUnscrambler._se_v1("").intern())
                .putExtra(StringUnscrambler._se_v1("").intern(), 5L);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(unread);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", badge(activity, activity.friendTab));
    }

    @Test
    public void updateCheckShowsTheUpdateDialog() throws Exception {
        MainActivity activity = open();
        ChosenBackend.await(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String checked = Hawk.get("last_check_version");
        assertTrue(checked.contains("lastCheckTime"));
    }
}
