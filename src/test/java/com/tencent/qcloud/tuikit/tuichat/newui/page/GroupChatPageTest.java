/*
 * Drives the group chat page under Robolectric against the in-memory IM server. Before each test,
 * setUp resets that server, registers alice and bob, creates work group g1 owned by alice and logs
 * alice in; each test then opens the page through openChat with a GroupInfo extra. Other members'
 * messages are injected on the server side with sendMessageAs as bob. Every step that posts work
 * to the main thread is followed by idling the main looper, so callbacks land before the
 * assertions. The message RecyclerView is reached through the fragment in R.id.empty_view and
 * measured and laid out by hand, since a RecyclerView binds its rows only during layout.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.OfficialNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPackageMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ServerUrlMessage;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.ChatView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The group chat page: what another member sends shows in the kit's holders for its kind, and a shared server address
 * offers itself when tapped; the group notice shows in its bar;
 * the owner's revoke setting binds plain members only; a recalled text of one's own can be edited again.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatPageTest {

    /**
     * Set in setUp; tests use it to send messages as bob and to prepare group state before a page
     * opens.
     */
    private InMemoryIMServer im;

    /** alice's group g1 with bob; alice logged in. */
    @Before
    public void setUp() {
        // The kit's init runs once per process; this test's Application gets the kit's themes (the chat's text colours) here.
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        // The server is fetched and reset before anything is registered, so accounts, groups and
        // messages from an earlier test in the same process cannot leak into this one.
        im = InMemoryIMServer.get();
        im.reset();
        // initSDK runs before login because the IM SDK accepts a login only after it has been
        // initialised.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        // Alice is named as the creator, so she is g1's owner and bob a plain member; the revoke
        // test depends on that split of roles.
        im.createGroup("g1", V2TIMManager.GROUP_TYPE_WORK, "alice", "Team", Arrays.asList("alice", "bob"));
        // Login completes through callbacks, so the looper is idled next and the logged-in user is
        // settled before any page reads it.
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the group page the way a caller would: a GroupInfo with id, group type and name goes
     * under CHAT_INFO, and setup runs the activity through create, start and resume. The idle
     * afterwards lets the page's history and group info requests finish before the test looks at
     * its views.
     */
    private TUIGroupChatNewActivity openChat() {
        GroupInfo group = new GroupInfo();
        group.setId("g1");
        group.setType(ChatInfo.TYPE_GROUP);
        group.setChatName("Team");
        TUIGroupChatNewActivity activity = Robolectric.buildActivity(TUIGroupChatNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatNewActivity.class)
                        .putExtra(TUIBaseChatNewActivity.CHAT_INFO, group)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void receivedMessagesShowInTheirHolders() {
        TUIGroupChatNewActivity activity = openChat();

        // The custom payloads are these message beans serialised with Gson, so their field names
        // become the JSON keys the chat reads back to pick a holder.
        CardMessage card = new CardMessage();
        card.name = "Carol";
        card.userId = "carol";
        card.uniqueId = "1003";
        RedPackageMessage red = new RedPackageMessage();
        red.msg = "Best wishes";
        red.packetOrderNo = "77";
        red.fromUserAccid = "bob";
        // Five messages are sent in a fixed order: text, card, red packet, server address, notice.
        // After layout, child indexes 0 to 4 of the list match that order.
        im.sendMessageAs("bob", V2TIMManager.getMessageManager().createTextMessage("hi all"), null, "g1");
        im.sendMessageAs("bob", V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(card).getBytes()), null, "g1");
        im.sendMessageAs("bob", V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(red).getBytes()), null, "g1");
        ServerUrlMessage server = new ServerUrlMessage();
        server.serverName = "Office";
        server.serverUrl = "http://127.0.0.1:9/";
        OfficialNoticeMessage notice = new OfficialNoticeMessage();
        notice.text = "Closed on Friday";
        im.sendMessageAs("bob", V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(server).getBytes()), null, "g1");
        im.sendMessageAs("bob", V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(notice).getBytes()), null, "g1");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = ((TUIBaseChatFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.empty_view)).chatView.getMessageLayout();
        // measure(0, 0) passes unspecified specs, and a 4000-pixel-high layout leaves room for all
        // five rows, so none is left unbound.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(5, list.getChildCount());
        assertEquals("hi all", ((TextView) list.getChildAt(0).findViewById(R.id.msg_body_tv)).getText().toString());
        assertEquals("Carol", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("Best wishes", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // kinds with no holder in the kit show in the plain row
        assertEquals("Office", ((TextView) list.getChildAt(3).findViewById(R.id.tuichat_item_content)).getText().toString());
        // Tapping the server-address row shows the offer dialog. ShadowDialog keeps the most
        // recently shown dialog, which is read back here.
        list.getChildAt(3).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Office", ((TextView) offer.findViewById(R.id.tvName)).getText().toString());
        assertEquals("http://127.0.0.1:9/", ((TextView) offer.findViewById(R.id.tvUrl)).getText().toString());
        assertEquals("Closed on Friday",
                ((TextView) list.getChildAt(4).findViewById(R.id.tuichat_item_content)).getText().toString());
    }

    @Test
    public void aRedPacketWhosePayloadDoesNotReadOpensNothingWhenTapped() {
        TUIGroupChatNewActivity activity = openChat();
        // The payload has packetOrderNo like a red packet, but its msg is a JSON object. In the
        // other test, RedPackageMessage.msg holds a string, so this payload cannot be read as a
        // red packet, and a tap on its content must show no dialog.
        im.sendMessageAs("bob", V2TIMManager.getMessageManager()
                .createCustomMessage("{\"packetOrderNo\":\"77\",\"msg\":{}}".getBytes()), null, "g1");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = ((TUIBaseChatFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.empty_view)).chatView.getMessageLayout();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).findViewById(R.id.msg_content_fl).performClick();

        // getLatestDialog stays null only if no dialog at all was shown during this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void groupNoticeShowsInTheNoticeBarUntilClosed() {
        // Group info is written through the group manager before the page opens, so the page's
        // first load already sees the notification text and the custom flag.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID("g1");
        info.setNotification("Meeting at nine");
        // the notice flag, stored by the app's group settings under its (hidden) key
        Map<String, byte[]> custom = new HashMap<>();
        custom.put("", new byte[0]);
        info.setCustomInfo(custom);
        V2TIMManager.getGroupManager().setGroupInfo(info, null);
        shadowOf(Looper.getMainLooper()).idle();

        TUIGroupChatNewActivity activity = openChat();
        View bar = activity.findViewById(R.id.notice_layout);
        // The assertions check the parent of notice_layout, because that container's visibility is
        // what the close tap changes.
        assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
        assertEquals("Meeting at nine", ((TextView) activity.findViewById(R.id.notice_content)).getText().toString());
        // No idle comes between the click and the next assertion, so hiding the bar has to happen
        // synchronously in the click handler.
        activity.findViewById(R.id.notice_content_extra).performClick();
        assertEquals(View.GONE, ((View) bar.getParent()).getVisibility());
    }

    @Test
    public void aPlainMemberCantRevokeOnceTheGroupForbidsIt() {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID("g1");
        // the owner's "members can't revoke" setting, under its (hidden) key and value
        Map<String, byte[]> custom = new HashMap<>();
        custom.put("", new byte[0]);
        info.setCustomInfo(custom);
        // This custom setting is stored on g1 before either page opens, so both the owner's page
        // and the member's page read the same group state.
        V2TIMManager.getGroupManager().setGroupInfo(info, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Alice created g1, so her page sees her as a manager, and the forbid setting leaves
        // revoke open to her.
        ChatView ownerView = chatView(openChat());
        assertTrue(ownerView.isGroupManager());
        assertTrue(ownerView.isCanRevoke());

        // Logging in as bob switches the current user in the same process. The page opened after
        // the idle reads bob's role, and as a plain member the setting turns revoke off for him.
        V2TIMManager.getInstance().login("bob", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
        ChatView memberView = chatView(openChat());
        assertFalse(memberView.isGroupManager());
        assertFalse(memberView.isCanRevoke());
    }

    /**
     * Reaches the ChatView through the fragment held in R.id.empty_view and its chatView field;
     * the other tests do the same inline.
     */
    private static ChatView chatView(TUIGroupChatNewActivity activity) {
        return ((TUIBaseChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.empty_view)).chatView;
    }

    @Test
    public void theSendersRecalledTextCanBeEditedAgain() {
        TUIGroupChatNewActivity activity = openChat();
        EditText input = activity.findViewById(R.id.chat_message_input);
        input.setText("hello team");
        // The send button sends the typed text to g1 as alice. The idle lets the send finish and
        // the list add the row.
        activity.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chatView(activity).getMessageLayout();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        // A long press on the message bubble opens a PopupMenu. The test takes its last item and
        // checks its title, so a change in the menu's order would fail here.
        list.getChildAt(0).findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.msg_content_fl).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem recall = menu.getMenu().getItem(menu.getMenu().size() - 1);
        assertEquals(activity.getString(R.string.revoke_action), recall.getTitle().toString());
        // The item click is delivered through the listener the shadow captured, as if the user had
        // chosen recall.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(recall);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is laid out again because the recall replaces the message row with a tip row,
        // and that row is bound only on the next layout.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);

        View tip = list.getChildAt(0);
        assertEquals(activity.getString(R.string.revoke_tip_self),
                ((TextView) tip.findViewById(R.id.tuichat_item_content)).getText().toString());
        // Tapping the tip for one's own recalled text puts that text back into the input box,
        // ready to edit and send again.
        tip.performClick();
        assertEquals("hello team", input.getText().toString());
    }
}
