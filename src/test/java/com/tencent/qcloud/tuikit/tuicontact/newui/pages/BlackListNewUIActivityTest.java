/*
 * Checks the blacklist page against the in-memory IM server. Alice blocks bob through the
 * friendship manager, the page lists him as its only row, and tapping the row's action removes
 * him. The removal is confirmed by reading the blacklist back from the SDK, not from the page.
 * Each SDK call and page action is followed by idling the main looper, so callbacks finish in
 * order.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blacklist page shows the blocked users, and a row's remove button takes the user off the IM blacklist. */
@RunWith(RobolectricTestRunner.class)
public class BlackListNewUIActivityTest {

    @Test
    public void listsBlockedUserAndRemovesIt() {
        InMemoryIMServer im = InMemoryIMServer.get();
        im.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        V2TIMManager.getInstance().login("alice", "sig", null);
        // Bob is blocked before the page opens so its first load finds him; the null callback
        // means the result is not observed here.
        V2TIMManager.getFriendshipManager().addToBlackList(Arrays.asList("bob"), null);
        shadowOf(Looper.getMainLooper()).idle();

        BlackListNewUIActivity activity = Robolectric.buildActivity(BlackListNewUIActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.black_list);
        list.measure(0, 0);
        // Laid out by hand so the RecyclerView binds its rows; one child means bob is the only
        // blocked user shown.
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tuicontact_item_name)).getText().toString());

        // The idle after the tap lets the page's removal call reach the server before the
        // blacklist is read again.
        row.findViewById(R.id.tuicontact_item_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<V2TIMFriendInfo> blocked = new ArrayList<>();
        // Reading the list back through the SDK checks the server's state itself, whatever the
        // page shows afterwards.
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                blocked.addAll(infos);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blocked.isEmpty());
    }
}
