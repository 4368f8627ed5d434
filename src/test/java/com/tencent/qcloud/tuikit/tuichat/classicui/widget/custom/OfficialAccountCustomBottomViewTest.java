/*
 * Builds an in-memory IM server with two accounts, each owning an official account, signs in as
 * alice, and then builds the bottom view for alice's own account and for bob's. The owner's view
 * should show the notice input and hide the buttons, and the other view the reverse. Account info
 * is fetched through the SDK's friendship manager, whose callback is only delivered once the main
 * looper is idled, so account() idles it before reading the result.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfo;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The official account chat's bottom bar gives the owner the send-notice input, and others the account's buttons. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountCustomBottomViewTest {

    private static V2TIMOfficialAccountInfo account(String id) {
        // A one-slot array carries the account out of the callback; it stays null if onError runs
        // instead.
        V2TIMOfficialAccountInfo[] found = new V2TIMOfficialAccountInfo[1];
        V2TIMManager.getFriendshipManager().getOfficialAccountsInfo(Collections.singletonList(id),
                new V2TIMValueCallback<List<V2TIMOfficialAccountInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMOfficialAccountInfoResult> results) {
                        // One id was asked for, so the first result is the only one.
                        found[0] = results.get(0).getOfficialAccountInfo();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        // Runs the queued callback; without this step found[0] would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    @Test
    public void ownerGetsTheNoticeInputOthersTheButtons() {
        InMemoryIMServer im = InMemoryIMServer.get();
        // Clears accounts and official accounts left on the instance by earlier tests.
        im.reset();
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        // The second argument names the owner: news_alice belongs to alice and news_bob to bob.
        im.putOfficialAccount("news_alice", "alice", "Alice's news", "", "", "", "{}");
        im.putOfficialAccount("news_bob", "bob", "Bob's news", "", "", "", "{}");
        TUILogin.login(RuntimeEnvironment.getApplication(), 1, "alice", "sig", null);
        // Lets the login finish, so alice is the current user when the views compare owners.
        shadowOf(Looper.getMainLooper()).idle();
        // A plain set-up Activity gives the views a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OfficialAccountCustomBottomView own = new OfficialAccountCustomBottomView(activity);
        own.setData(null, account("news_alice"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.llInput).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_button_container).getVisibility());

        // A second view, so the two cases do not share state.
        OfficialAccountCustomBottomView other = new OfficialAccountCustomBottomView(activity);
        other.setData(null, account("news_bob"));
        assertEquals(View.GONE, other.findViewById(R.id.llInput).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_button_container).getVisibility());
    }
}
