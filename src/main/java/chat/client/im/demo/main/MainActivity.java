/*
 * Main screen with three tab pages (conversations, contacts, profile) shown in a ViewPager2 whose
 * swiping is off and driven by a horizontal RecyclerView of tabs. onCreate creates each tab as a
 * MainEvent with a priority, sorts the tabs with a WeightComparator, then gives their fragments in
 * that order to the pager, so a tab's index in tabs is both its page and its adapter row. It
 * registers two local broadcast receivers and an IM message listener that onDestroy removes, and
 * it keeps a friendship listener only between onResume and onPause. It also starts a version check
 * throttled to once a day and requests the current user's info.
 */
package chat.client.im.demo.main;

import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.VersionBean;
import com.chen.apilibrary.http.HttpClient;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMManager;

import app.notify.NotificationHandler;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.newui.pages.TUIContactNewUIFragment;
import com.tencent.qcloud.tuikit.tuiconversation.newui.pages.TUIConversationNewUIFragmentContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import apkmanager.stringen.v1.StringUnscrambler;
import app.callback3.ResultCallback;
import app.click.ClickDispatcher;
import app.click.MultiCallback;
import app.conversation.adapter.FriendApplicationCallback;
import app.conversation.adapter.FriendshipChangeListener;
import app.conversation.adapter.ImCallback;
import app.conversation.adapter.MainEvent;
import app.conversation.adapter.MainTabAdapter;
import app.conversation.adapter.PopupMenuClickListener;
import app.conversation.adapter.RecentCallsReceiver;
import app.conversation.adapter.VersionCheckCallback;
import app.conversation.adapter.WindowAlphaUpdateListener;
import app.dialog.ConfirmDialog;
import app.dialog.DownloadDialog;
import app.dns.WeightComparator;
import app.ui.UiMessageHandler;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.ProfileFragment;

/** The classic main page: conversations, contacts and "Me" tabs, the "+" popup, badges and the update check. */
public class MainActivity extends BaseLightActivity {
    /** One day: the update check runs at most once in it. */
    private static final long CHECK_INTERVAL = 24L * 60 * 60 * 1000;

    /**
     * A static weak reference lets other code reach the live instance without keeping it alive
     * after destruction; each onCreate overwrites it.
     */
    public static WeakReference weakActivity;

    public TitleBarLayout titleBar;
    public ImageView titleBarRightIcon;
    public PopupWindow popupWindow;
    public ViewPager2 viewPager;
    public RecyclerView tabList;
    public MainTabAdapter tabAdapter;
    public FragmentAdapter fragmentAdapter;
    /**
     * Its order after sorting defines the pager and adapter positions that selectTab and
     * refreshTab look up with indexOf.
     */
    public final ArrayList tabs = new ArrayList();
    public final ArrayList fragments = new ArrayList();
    /** Conversations (unread messages). */
    public MainEvent friendTab;
    /** Contacts (friend applications). */
    public MainEvent friendBadge;
    public MainEvent profileTab;
    public MainEvent recentCallsTab;
    public MainEvent selectedTab;
    /**
     * Cleared at the start of every loadConversations and filled by the paging callback.
     */
    public final HashMap conversationMap = new HashMap();
    public final FriendshipChangeListener friendListener = new FriendshipChangeListener(this, 0);
    public RecentCallsReceiver unreadReceiver;
    public RecentCallsReceiver recentCallsReceiver;
    /**
     * Added to the message manager in onCreate and removed in onDestroy.
     */
    public final NotificationHandler messageListener = new NotificationHandler(this);

    /** Plays the notification sound for a message that arrives with notifications on. */
    public static void playSound(MainActivity activity) {
        // getRingtone can return null, for example when no default notification sound resolves,
        // hence the check before play.
        Ringtone ringtone = RingtoneManager.getRingtone(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so helpers reached during the rest of setup already find this instance.
        weakActivity = new WeakReference(this);
        setContentView(R.layout.profile_main_activity);
        titleBar = findViewById(R.id.main_title_bar);
        // The left group is hidden because the main page has no screen to go back to.
        titleBar.getLeftGroup().setVisibility(android.view.View.GONE);
        titleBarRightIcon = titleBar.getRightIcon();
        titleBar.setOnRightClickListener(new PopupMenuClickListener(this, 1));

        // Each tab is appended to tabs in call order, with priorities 100, 80 and 70 that the sort
        // below orders by.
        friendTab = newTab(R.string.main_tab_chats, R.drawable.tab_chat_normal, R.drawable.tab_chat_selected, new TUIConversationNewUIFragmentContainer(), 100);
        friendBadge = newTab(R.string.main_tab_contacts, R.drawable.tab_contact_normal, R.drawable.tab_contact_selected, new TUIContactNewUIFragment(), 80);
        profileTab = newTab(R.string.main_tab_profile, R.drawable.tab_profile_normal, R.drawable.tab_profile_selected, new ProfileFragment(), 70);
        // Sorting happens before fragments is filled, so the fragment list matches the tab order
        // one to one.
        Collections.sort(tabs, new WeightComparator(4));
        for (Object tab : tabs) {
            fragments.add(((MainEvent) tab).fragment);
        }
        tabList = findViewById(R.id.main_tab_list);
        tabList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new MainTabAdapter(new ImCallback(this));
        tabList.setAdapter(tabAdapter);
        viewPager = findViewById(R.id.main_view_pager);
        fragmentAdapter = new FragmentAdapter(this);
        fragmentAdapter.fragments = fragments;
        // With swiping off, pages change only through tab taps that go through selectTab.
        viewPager.setUserInputEnabled(false);
        // A limit of 4 covers all three pages, so no fragment is torn down when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(fragmentAdapter);
        // Called only after the pager, adapter and title bar exist, because selectTab uses all
        // three.
        selectTab(friendTab);

        unreadReceiver = new RecentCallsReceiver(this, 0);
        IntentFilter unreadFilter = new IntentFilter();
        unreadFilter.addAction(StringUnscrambler._se_v1("").intern());
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // reach it; onDestroy unregisters both receivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadReceiver, unreadFilter);
        recentCallsReceiver = new RecentCallsReceiver(this, 1);
        IntentFilter callsFilter = new IntentFilter();
        callsFilter.addAction(StringUnscrambler._se_v1("").intern());
        LocalBroadcastManager.getInstance(this).registerReceiver(recentCallsReceiver, callsFilter);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);

        checkUpdate();
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.ServerEditDialogStyle);
        confirmDialog.mainActivity = this;
        // The confirm dialog is handed to the user-info callback, which receives the reply.
        HttpClient.getCurrUserInfo(new ResultCallback(confirmDialog, 3), 1);
    }

    /**
     * Fills a MainEvent, appends it to tabs and returns it so the caller can keep a reference to
     * that tab.
     */
    private MainEvent newTab(int titleRes, int iconRes, int iconSelectedRes, androidx.fragment.app.Fragment fragment, int priority) {
        MainEvent tab = new MainEvent();
        tab.titleRes = titleRes;
        tab.iconRes = iconRes;
        tab.iconSelectedRes = iconSelectedRes;
        tab.fragment = fragment;
        tab.priority = priority;
        tabs.add(tab);
        return tab;
    }

    /** Asks the backend for the latest version, at most once a day. */
    private void checkUpdate() {
        // The stored JSON holds the last VersionBean. If its lastCheckTime is 10 hours old the
        // method returns; at 25 hours, or with no stored value or a null parse, the request is
        // sent.
        String last = Hawk.get("last_check_version");
        if (last != null) {
            VersionBean bean = JSON.parseObject(last, VersionBean.class);
            if (bean != null && System.currentTimeMillis() - bean.getLastCheckTime() < CHECK_INTERVAL) {
                return;
            }
        }
        HttpClient.getLastVersion(new VersionCheckCallback(this), 1);
    }

    public final void selectTab(MainEvent tab) {
        // A tab not in the list gives -1 and the call is ignored.
        int position = tabs.indexOf(tab);
        if (position == -1) {
            return;
        }
        MainEvent old = selectedTab;
        selectedTab = tab;
        // false switches the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        titleBar.setTitle(getString(tab.titleRes), ITitleBarLayout.Position.MIDDLE);
        tabAdapter.notifyItemChanged(position);
        // Both the new and the old row are redrawn so the selected icon moves. On the first call
        // old is null, indexOf gives -1 and that refresh is skipped.
        int oldPosition = tabs.indexOf(old);
        if (oldPosition != -1) {
            tabAdapter.notifyItemChanged(oldPosition);
        }
    }

    public final void refreshTab(MainEvent tab) {
        int position = tabs.indexOf(tab);
        if (position != -1) {
            tabAdapter.notifyItemChanged(position);
        }
    }

    /** Fades the window behind the "+" popup. */
    public final void backgroundAlpha(float alpha) {
        // Animates from the window's current alpha to the target over 200 ms, for example 1.0 down
        // to a dimmer value while the popup is open; the update listener applies each value.
        ValueAnimator animator = ValueAnimator.ofFloat(getWindow().getAttributes().alpha, alpha);
        animator.addUpdateListener(new WindowAlphaUpdateListener(this));
        animator.setDuration(200L);
        animator.start();
    }

    public final void fetchFriendApplications() {
        // The result goes to FriendApplicationCallback kind 1.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new FriendApplicationCallback(this, 1));
    }

    /** Loads every conversation, page by page, into conversationMap. */
    public final void loadConversations() {
        conversationMap.clear();
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        // Asks for the first page: sequence 0 and up to 100 conversations. The same filter is
        // passed to the callback along with a FriendApplicationCallback.
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, 0L, 100, new MultiCallback(this, filter, new FriendApplicationCallback(this, 0), 7));
    }

    /** Offers the version the server answered when it is newer than the installed one. */
    public final void showUpdateDialog(VersionBean versionBean) throws PackageManager.NameNotFoundException {
        // With the server at 13 and the installed app at 12 the dialog appears; with both at 12,
        // or the server lower, nothing is shown. Looking up this app's own package can throw
        // NameNotFoundException, which is declared on the method.
        if (versionBean.getVersionCode() <= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
            return;
        }
        DownloadDialog dialog = new DownloadDialog(this, R.style.ServerEditDialogStyle);
        dialog.url = versionBean.getDownloadUrl();
        // The content view must be set before the findViewById lookups below, or they would find
        // nothing.
        dialog.setContentView(R.layout.profile_download_dialog);
        dialog.mainActivity = this;
        dialog.parentActivity = this;
        dialog.icon = dialog.findViewById(R.id.download_icon);
        dialog.title = dialog.findViewById(R.id.download_title);
        dialog.cancelLayout = dialog.findViewById(R.id.download_cancel_layout);
        dialog.startedLayout = dialog.findViewById(R.id.download_started_layout);
        dialog.progressBar = dialog.findViewById(R.id.download_progress);
        dialog.statusText = dialog.findViewById(R.id.download_status);
        dialog.sizeText = dialog.findViewById(R.id.download_size);
        dialog.handler = new UiMessageHandler(dialog);
        // One listener instance serves both buttons.
        ClickDispatcher listener = new ClickDispatcher(dialog, 28);
        dialog.findViewById(2131362016).setOnClickListener(listener);
        dialog.findViewById(2131362089).setOnClickListener(listener);
        dialog.show();
    }

    /** The update download failed. */
    public final void onError() {
        // The failure toast shows a fixed text.
        ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
    }

    /** The update download finished into the file at path. */
    public final void onErrorMessage(String path) {
        // The toast text is the path string as given.
        ToastUtil.toastShortMessage(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Friendship changes are delivered only while the page is in front, and the application
        // list is fetched again each time the page returns.
        V2TIMManager.getFriendshipManager().addFriendListener(friendListener);
        fetchFriendApplications();
    }

    @Override
    protected void onPause() {
        super.onPause();
        V2TIMManager.getFriendshipManager().removeFriendListener(friendListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receivers and the message listener that onCreate registered, so no callbacks
        // reach the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recentCallsReceiver);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
    }
}
