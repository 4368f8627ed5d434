/*
 * Two end-to-end sends under Robolectric on the in-memory IM server. In the first, text is typed
 * into the group page's input and then checked both in g1's history on the server and in the
 * page's list of message beans. In the second, the main page starts with a notification intent,
 * the test follows it to the one-to-one page and sends a text from there. setUp resets the server
 * and signs alice in as owner of g1 with bob. Each UI action is followed by idling the main
 * looper, so SDK callbacks run before the assertions.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.SignedIn;

import chat.client.im.demo.main.MainMinimalistActivity;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A text typed and sent in the group chat page reaches the group's history and shows in the page's message list; a
 * tapped notification of a one-to-one chat opens that chat, and a text sent there reaches the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class TUIGroupChatNewActivityTest {

    /** alice's group g1 with bob; alice logged in. */
    @Before
    public void setUp() {
        // The kit's init runs once per process; this test's Application gets the kit's themes (the chat's text colours) here.
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        // Kept local because only setUp needs the server here; the reset still runs first, so
        // earlier tests leave nothing behind.
        InMemoryIMServer im = InMemoryIMServer.get();
        im.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        im.createGroup("g1", V2TIMManager.GROUP_TYPE_WORK, "alice", "Team", Arrays.asList("alice", "bob"));
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sentTextShowsInGroupHistory() {

        GroupInfo group = new GroupInfo();
        group.setId("g1");
        group.setType(ChatInfo.TYPE_GROUP);
        group.setChatName("Team");
        // The intent carries a GroupInfo under CHAT_INFO, which is how the page learns which group
        // to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatNewActivity.class)
                .putExtra(TUIBaseChatNewActivity.CHAT_INFO, group);
        TUIGroupChatNewActivity activity =
                Robolectric.buildActivity(TUIGroupChatNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = activity.findViewById(R.id.chat_message_input);
        input.setText("hello team");
        // The idle after the click lets the send go through the SDK and its success reach the
        // page's list.
        activity.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The history is gathered through the SDK callback into a list. The idle that follows lets
        // onSuccess run, while onError adds nothing, so the size check below would then fail.
        List<V2TIMMessage> history = new ArrayList<>();
        // A count of 20 with no last message asks for the newest messages, well above the single
        // one sent.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("g1", 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        history.addAll(messages);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message shows the text was stored once and not duplicated by the send.
        assertEquals(1, history.size());
        assertEquals("hello team", history.get(0).getTextElem().getText());

        // getMessages returns the beans behind the list, so this check needs no measure or layout
        // pass.
        List<TUIMessageBean> shown = ((TUIBaseChatFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.empty_view)).chatView.getMessageLayout().getMessages();
        assertEquals(1, shown.size());
        assertEquals("hello team", shown.get(0).getV2TIMMessage().getTextElem().getText());
    }

    @Test
    public void aNotifiedOneToOneChatOpensAndItsTextReachesThePeer() {
        // the push's chat, as the notification hands it to the main page
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), MainMinimalistActivity.class)
                .putExtra("", "{\"chatId\":\"bob\",\"chatType\":1,\"chatName\":\"Bob\"}");
        // setup lets the main page read the notification extra and start a chat. Robolectric
        // records the start instead of launching it, so getNextStartedActivity returns the intent,
        // and the test builds the page from it.
        Robolectric.buildActivity(MainMinimalistActivity.class, tapped).setup();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TUIC2CChatNewActivity.class.getName(), opened.getComponent().getClassName());
        TUIC2CChatNewActivity chat = Robolectric.buildActivity(TUIC2CChatNewActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = chat.findViewById(R.id.chat_message_input);
        input.setText("hi bob");
        chat.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the IM login is switched to bob, his history with alice must hold exactly the one
        // text sent from the one-to-one page.
        SignedIn.im("bob");
        List<V2TIMMessage> history = SignedIn.chatWith("alice");
        assertEquals(1, history.size());
        assertEquals("hi bob", history.get(0).getTextElem().getText());
    }
}
