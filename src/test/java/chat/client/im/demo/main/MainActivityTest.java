/*
 * Exercises MainActivity against a backend started by ChosenBackend, with alice registered, signed
 * in on the backend and logged in to the IM before the activity is built in setUp. Tests reach
 * into the activity's fields (tabList, viewPager, titleBar, popupWindow, tabs) and drive them
 * directly. The tab bar is measured and laid out by hand before its rows are read, so they exist
 * as child views. Work finished by network answers is waited for with ChosenBackend.await, while
 * work posted to the main looper is run with idle calls.
 */
package chat.client.im.demo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.captcha.DocumentCache;
import app.conversation.adapter.MainEvent;
import app.dialog.ConfirmDialog;
import app.dialog.DownloadDialog;
import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;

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
import org.robolectric.shadows.ShadowToast;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;

/**
 * The classic main page after login: its tabs, the "+" popup, the contacts and chats badges, the device-status confirm
 * and the app update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started fresh for each test and stopped in tearDown, so a test sees only the users and
     * releases it creates itself.
     */
    private AppBackendServer server;
    private AppBackendServer.User alice;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        // Signing in before the activity is built means the saved session and the IM login are
        // already in place when MainActivity starts.
        alice = SignedIn.as(server, "alice", "secret-1", "Alice");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until a dialog of the given type has been shown, then returns the first shown dialog
     * of that type.
     */
    private <T extends Dialog> T shown(Class<T> type) throws Exception {
        ChosenBackend.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(type::isInstance));
        return type.cast(ShadowDialog.getShownDialogs().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void afterLoginTheMainScreenShowsItsTabs() {
        View bar = activity.tabList;
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 200);

        // Resource ids of the three tab titles in bar order; the third is also what the title bar
        // shows once that tab is picked.
        int[] titles = {2131821967, 2131821675, 2131821676};
        assertEquals(3, activity.tabList.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView title = activity.tabList.getChildAt(i).findViewById(R.id.main_tab_title);
            assertEquals(activity.getString(titles[i]), title.getText().toString());
        }
        // Clicking the third row has to move the pager to page 2 and set the title bar's middle
        // title to that tab's string.
        activity.tabList.getChildAt(2).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(2131821676), activity.titleBar.getMiddleTitle().getText().toString());
    }

    @Test
    public void plusPopupAddFriendOpensTheUserSearch() {
        activity.titleBar.getRightGroup().performClick();
        assertTrue(activity.popupWindow.isShowing());
        // Idling 300 ms of main-looper time runs what the popup posted; while it shows, the window
        // alpha is 0.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.01f);

        TextView addFriend = activity.popupWindow.getContentView().findViewById(2131362821);
        assertEquals(activity.getString(R.string.profile_popup_add_friend), addFriend.getText().toString());
        addFriend.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the item click closes the popup and another 300 ms pass, the alpha is back at 1.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.01f);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMoreNewUIActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is used to build the search screen, confirming that it opens with the
        // add-friend title.
        AddMoreNewUIActivity search = Robolectric.buildActivity(AddMoreNewUIActivity.class, next).setup().get();
        TitleBarLayout title = search.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.add_friend_titlebar);
        assertEquals(search.getString(com.tencent.qcloud.tuikit.tuicontact.R.string.add_friend),
                title.getMiddleTitle().getText().toString());
    }

    @Test
    public void aFriendApplicationShowsOnTheContactsTab() throws Exception {
        // Bob is registered and logged in, sends alice a friend request, and alice logs back in,
        // so her pending application exists before a second MainActivity is built.
        InMemoryIMServer.get().registerAccount("bob", "Bob", null);
        SignedIn.im("bob");
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(alice.accid), null);
        shadowOf(Looper.getMainLooper()).idle();
        SignedIn.im(alice.accid);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.tabList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        main.tabList.layout(0, 0, 1080, 200);
        TextView badge = main.tabList.getChildAt(1).findViewById(R.id.main_tab_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One pending application shows as "1" on the second tab's badge.
        assertEquals("1", badge.getText().toString());
    }

    /** The badge the bottom bar shows on a tab, or null when it is hidden. */
    private static String badge(MainActivity activity, MainEvent tab) {
        // The layout pass makes each tab's row exist; tabs.indexOf maps the event to its row, and
        // a tab missing from tabs gives -1, for which getChildAt returns null.
        activity.tabList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        activity.tabList.layout(0, 0, 1080, 200);
        TextView badge = activity.tabList.getChildAt(activity.tabs.indexOf(tab)).findViewById(R.id.main_tab_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void unreadCountBroadcastShowsOnTheChatsTab() {
        // The action and extra name come from StringUnscrambler; the long 5 is the count expected
        // on friendTab's badge.
        Intent unread = new Intent(StringUnscrambler._se_v1("").intern())
                .putExtra(StringUnscrambler._se_v1("").intern(), 5L);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(unread);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", badge(activity, activity.friendTab));
    }

    @Test
    public void deviceStatusConfirmSendsTheSettingToTheBackend() throws Exception {
        // the "on" value compared with is hidden, so the confirm shows for every answer
        ConfirmDialog confirm = shown(ConfirmDialog.class);
        // Earlier toasts are cleared so the wait below only ends on the one this click brings.
        ShadowToast.reset();
        confirm.okButton.performClick();
        // both values go under one hidden key: the backend gets one value and refuses, the dialog stays
        ChosenBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("setting type not given", ShadowToast.getTextOfLatestToast());
        // Cancel still closes the dialog that the refused request left open.
        confirm.cancelButton.performClick();
        assertFalse(confirm.isShowing());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadAsksTheServerForItsApk() throws Exception {
        // the server offers the installed version: the answer is kept and no update shows
        ChosenBackend.await(() -> Hawk.contains("last_check_version"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(DownloadDialog.class::isInstance));

        // Publishing version 2 with a two-byte body makes the next version check find a newer
        // release to offer.
        server.release(2, new byte[] {'P', 'K'});
        Hawk.delete("last_check_version"); // the day between two checks has passed
        // A new MainActivity repeats the version check, which this time offers version 2.
        Robolectric.buildActivity(MainActivity.class).setup();
        DownloadDialog update = shown(DownloadDialog.class);
        // The offered URL is the server's base URL followed by app-2.apk.
        assertEquals(server.url() + "app-2.apk", update.url);
        // The storage permission is granted up front, so the download click runs with it in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.findViewById(2131362016).performClick();
        // the server answers with the APK; the file name is then cut at a hidden separator, which ends the download
        ChosenBackend.await(() -> !update.isShowing());
        // The last call kept in DocumentCache must have requested exactly the offered URL.
        assertEquals(update.url, DocumentCache.instance.call.request().url().toString());
    }
}
