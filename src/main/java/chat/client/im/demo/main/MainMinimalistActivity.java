/*
 * Hosts the main screen: a horizontal tab strip under a ViewPager2 whose pages are the fragments
 * of the chat, contacts and profile tabs. onCreate builds the tab records, sorts them with
 * WeightComparator, and then builds the page list from the sorted order, so tab index i and page
 * index i match. selectTab relies on that by using one index for both the strip and the pager. A
 * static weak reference lets finishInstance close the current instance from elsewhere. onResume
 * registers the friend listener, reloads friend applications, may pick a tab from an intent extra
 * and routes the current intent; onPause removes the listener, and onDestroy unregisters the two
 * local broadcast receivers.
 */
package chat.client.im.demo.main;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dns.WeightComparator;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseMinimalistLightActivity;
import com.tencent.qcloud.tuikit.tuicontact.minimalistui.pages.TUIContactMinimalistFragment;
import com.tencent.qcloud.tuikit.tuiconversation.minimalistui.page.TUIConversationMinimalistFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.im.client.main.profile.ProfileMinimalistFragment;

import app.conversation.adapter.ItemSpacingDecoration;
import app.conversation.adapter.FriendshipChangeListener;
import app.conversation.adapter.IntentCallback;
import app.conversation.adapter.FriendApplicationCallback2;
import app.conversation.adapter.TabBroadcastReceiver;
import app.conversation.adapter.MainPageProxy;
import app.conversation.adapter.ConversationAdapter;
import app.conversation.adapter.EventRecord;

import app.notify2.AppConfig;

import server.select.TaggedLog;
import server.select.IntentRouter;

/** 초경량버전 메인페이지 */
public class MainMinimalistActivity extends BaseMinimalistLightActivity {

    /**
     * Weak so that this static holder does not keep a destroyed activity alive; it is assigned in
     * onCreate.
     */
    public static WeakReference instance;

    /** 바텀 카드뷰 */
    public CardView bottomCard;
    /** 뷰페이져 */
    public ViewPager2 viewPager;
    /** 뷰페이져 어댑터 */
    public FragmentAdapter pagerAdapter;
    /** 뷰페이져 페이지 리스트 */
    public ArrayList pageFragments;
    /** TAB 라이스트뷰 */
    public TabRecyclerView tabRecycler;
    /** TAB 라이스트뷰 어댑터 */
    public ConversationAdapter tabAdapter;
    /** 탭 메뉴 목록 */
    public ArrayList tabs;
    /** 채팅 메뉴 (고정) */
    public EventRecord chatTab;
    /** 주소록 메뉴 (고정) */
    public EventRecord contactTab;
    /** 내설정 메뉴 (고정) */
    public EventRecord profileTab;
    /** 미구현 메뉴 (고정) */
    public EventRecord unusedTab;

    public final HashMap pendingTabs = new HashMap<>();
    /** 메인페이지 프록시 */
    public MainPageProxy badgeListener;
    /** 프론드쉽 변경 이벤트 리스너 */
    public final FriendshipChangeListener friendListener = new FriendshipChangeListener(this, 1);

    /**
     * The tab currently shown; it stays null until onCreate selects chatTab, and selectTab uses it
     * to redraw the previously selected cell.
     */
    public EventRecord selectedTab;
    // 로컬 브로드캐스트 수신기
    public TabBroadcastReceiver conversationReceiver;
    // 로컬 브로드캐스트 수신기
    public TabBroadcastReceiver contactReceiver;

    /**
     * 메인탭 갱신
     */
    public static void refreshTab(MainMinimalistActivity that, EventRecord tab) {
        // Only the strip cell is redrawn; a tab that is not in the list is ignored.
        int position = that.tabs.indexOf(tab);
        if (position == -1) {
            return;
        }
        that.tabAdapter.notifyItemChanged(position);
    }

    /** 인스턴스를 종료한다. */
    public static void finishInstance() {
        // Does nothing if no activity has been created yet or if the referenced one has already
        // been collected.
        if (instance != null && instance.get() != null) {
            ((MainMinimalistActivity) instance.get()).finish();
        }
    }

    /** 친구 신청 목록을 불러온다. */
    public final void loadFriendApplications() {
        // The callback holds this activity so that it can act on the returned application list.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new FriendApplicationCallback2(this,0));
    }

    /**
     * 메인 탭 선택 액션
     */
    public final void selectTab(EventRecord tab) {
        if (tab == null) {return;}
        // A null tab or one missing from the list returns early, so passing an unassigned tab
        // field has no effect.
        int position = tabs.indexOf(tab);
        if (position == -1) {
            return;
        }
        // notifyItemChanged only schedules a rebind, so the cell is drawn after selectedTab is
        // updated below.
        tabAdapter.notifyItemChanged(position);
        // false skips the scroll animation; the page index equals the tab index because
        // pageFragments was built from the sorted tabs.
        viewPager.setCurrentItem(position,false);
        EventRecord old = selectedTab;
        selectedTab = tab;
        // On the first call old is null, indexOf gives -1 and no second redraw happens;
        // reselecting the same tab simply redraws the same cell twice.
        position = tabs.indexOf(old);
        if (position != -1) {
            tabAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());
        // 생성 이벤트
        super.onCreate(savedInstanceState);
        // 인스턴스와의 결합체를 생성한다.
        instance = new WeakReference(this);
        setContentView(R.layout.main_minimalist_activity);
        // 바텀카드뷰
        bottomCard = findViewById(R.id.bottom_card);
        // 탭을 초기화 한다.
        tabs = new ArrayList<>();
        // 채팅 탭을 생성한다.
        chatTab = new EventRecord();
        chatTab.selectedIcon = R.drawable.tab_chat_selected;
        chatTab.normalIcon = R.drawable.tab_chat_normal;
        chatTab.titleRes = R.string.main_tab_chats;
        chatTab.fragment = new TUIConversationMinimalistFragment();
        chatTab.badgeEnabled = true;
        chatTab.countEnabled = true;
        // Each tab gets a priority (chat 100, contacts 80, profile 70) before the list is sorted.
        chatTab.priority = 100;
        tabs.add(chatTab);
        // 주소록 탭을 생성한다.
        contactTab = new EventRecord();
        contactTab.selectedIcon = R.drawable.tab_contact_selected;
        contactTab.normalIcon = R.drawable.tab_contact_normal;
        contactTab.titleRes = R.string.main_tab_contacts;
        contactTab.fragment = new TUIContactMinimalistFragment();
        contactTab.priority = 80;
        contactTab.badgeEnabled = true;
        tabs.add(contactTab);
        // 프로필 탭을 생성한다.
        profileTab = new EventRecord();
        profileTab.selectedIcon = R.drawable.tab_profile_selected;
        profileTab.normalIcon = R.drawable.tab_profile_normal;
        profileTab.titleRes = R.string.main_tab_profile;
        profileTab.priority = 70;
        profileTab.fragment = new ProfileMinimalistFragment();
        tabs.add(profileTab);
        // 가중치로 탭을 정렬한다.
        Collections.sort(tabs, new WeightComparator(7));
        // 탭 아답터를 생성한다.
        tabRecycler = findViewById(R.id.tab_recycler);
        // With the flag off, TabRecyclerView never intercepts touches, so taps reach the tab cells
        // instead of being taken by the list.
        tabRecycler.interceptEnabled = false;
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabRecycler.addItemDecoration(new ItemSpacingDecoration(this));
        tabAdapter = new ConversationAdapter(this);
        tabRecycler.setAdapter(tabAdapter);
        // 프래그먼트 어댑터를 생성한다.
        pageFragments = new ArrayList<>();
        // Copied after the sort; building it before sorting would make page order disagree with
        // tab order.
        for (Object item : tabs) {
            EventRecord tab = (EventRecord) item;
            pageFragments.add(tab.fragment);
        }
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new FragmentAdapter(this);
        pagerAdapter.fragments = pageFragments;
        // Swiping is off, so pages change only through selectTab.
        viewPager.setUserInputEnabled(false);
        // A limit of 5 covers all three pages, so their fragments stay attached instead of being
        // recreated when tabs switch.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        // 채팅탭을 선택한다.
        selectTab(chatTab);
        // 부모 뷰가 터치를 가로채지 않도록 요청한다.
        viewPager.requestDisallowInterceptTouchEvent(true);
        tabRecycler.requestDisallowInterceptTouchEvent(true);
        bottomCard.requestDisallowInterceptTouchEvent(true);
        // 메인페이지 프록시를 생성한다.
        badgeListener = new MainPageProxy(this);
        // 첫 번째 로컬 브로드캐스트 수신기를 등록한다.
        conversationReceiver = new TabBroadcastReceiver(this, 0);
        // Each receiver has its own filter; both are unregistered and cleared in onDestroy.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(StringUnscrambler._se_v1("").intern());
        LocalBroadcastManager.getInstance(this).registerReceiver(conversationReceiver, filter1);
        // 두 번째 로컬 브로드캐스트 수신기를 등록한다.
        contactReceiver = new TabBroadcastReceiver(this, 1);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(StringUnscrambler._se_v1("").intern());
        LocalBroadcastManager.getInstance(this).registerReceiver(contactReceiver, filter2);
    }

    @Override
    public final void onDestroy() {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());
        super.onDestroy();
        // The null checks skip any receiver that has already been released.
        if (conversationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(conversationReceiver);
            conversationReceiver = null;
        }
        if (contactReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contactReceiver);
            contactReceiver = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity explicitly, and the event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TaggedLog.i(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        // Storing the new intent makes the following onResume read its extras for tab choice and
        // routing; otherwise getIntent would keep returning the launching intent.
        setIntent(intent);
    }


    @Override
    public final void onPause() {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());
        super.onPause();
        // 친구 리스너 제거
        V2TIMManager.getFriendshipManager().removeFriendListener(friendListener);
    }

    @Override
    public final void onResume() {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());
        super.onResume();
        // 탭아활성화
        if (TUIConfig.getTUIHostType() == 1) {
            Intent intent = getIntent();
            if (intent != null) {
                String mainEvent = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
                // An absent or empty extra is replaced by a fixed value before the comparisons.
                if (TextUtils.isEmpty(mainEvent)) {mainEvent = StringUnscrambler._se_v1("").intern();}
                // A value matching none of the four branches leaves the current tab unchanged.
                if (TextUtils.equals(mainEvent,StringUnscrambler._se_v1("").intern())) {
                    selectTab(chatTab);
                } else if (TextUtils.equals(mainEvent, StringUnscrambler._se_v1("").intern())) {
                    selectTab(contactTab);
                } else if (TextUtils.equals(mainEvent, StringUnscrambler._se_v1("").intern())) {
                    selectTab(unusedTab);
                } else if (TextUtils.equals(mainEvent,StringUnscrambler._se_v1("").intern())) {
                    selectTab(profileTab);
                }
            }
        }
        // 친구요청 감지 리스너 등록
        V2TIMManager.getFriendshipManager().addFriendListener(friendListener);
        // 친구신청 목록을 갱신한다.
        loadFriendApplications();
        // 인텐트를 처리한다.
        Intent intent = getIntent();
        // Because getIntent keeps its value, the same intent is routed again on every resume until
        // onNewIntent replaces it.
        if (intent == null) {
            TaggedLog.d(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());
            return;
        }
        // Mode 0 routes the whole intent through a new MainPageProxy; any other mode routes only
        // one string extra through IntentCallback.
        if (AppConfig.getInstance().mode == 0) {
            IntentRouter.routeIntent(intent, new MainPageProxy(this));
        } else {
            IntentRouter.routeIntentString(intent.getStringExtra(StringUnscrambler._se_v1("").intern()), new IntentCallback(this));
        }
    }

    @Override
    public final void onStart() {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());
        super.onStart();
    }

    @Override
    public final void onStop() {
        TaggedLog.i(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern());
        super.onStop();
    }
}
