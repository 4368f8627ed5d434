/*
 * A single Robolectric test of the new-style search page. It resets the in-memory IM server, makes
 * alice and bob friends, signs alice in and types "bo". It then lays out the results and taps the
 * only row. The intent that is started must open the one-to-one chat page with a `ChatInfo` for
 * "bob" of the C2C type, and the chat page is finally built from that intent.
 */
package com.tencent.qcloud.tuikit.tuisearch.newui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import backend.SignedIn;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIBaseChatNewActivity;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIC2CChatNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A friend typed into the search page and tapped opens the one-to-one chat with that friend. */
@RunWith(RobolectricTestRunner.class)
public class SearchMainNewUIActivityTest {

    @Test
    public void aFoundFriendOpensTheOneToOneChat() {
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        InMemoryIMServer.get().registerAccount("bob", "Bob", null);
        InMemoryIMServer.get().addFriend("alice", "bob");
        SignedIn.im("alice");

        SearchMainNewUIActivity search = Robolectric.buildActivity(SearchMainNewUIActivity.class).setup().get();
        search.keywordEdit.setText("bo");
        // Idling lets the search triggered by the typed text post its results.
        shadowOf(Looper.getMainLooper()).idle();
        // The results list is the third child of the LinearLayout two levels above the keyword
        // box, and the test depends on that structure.
        LinearLayout root = (LinearLayout) search.keywordEdit.getParent().getParent();
        RecyclerView list = (RecyclerView) root.getChildAt(2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();

        // The chat start is recorded on the Application's shadow, so that is where the intent is
        // read.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TUIC2CChatNewActivity.class.getName(), opened.getComponent().getClassName());
        ChatInfo chat = (ChatInfo) opened.getSerializableExtra(TUIBaseChatNewActivity.CHAT_INFO);
        assertEquals("bob", chat.getId());
        assertEquals(ChatInfo.TYPE_C2C, chat.getType());
        // Building and setting up the chat page from this exact intent checks that it starts
        // without throwing.
        Robolectric.buildActivity(TUIC2CChatNewActivity.class, opened).setup();
    }
}
