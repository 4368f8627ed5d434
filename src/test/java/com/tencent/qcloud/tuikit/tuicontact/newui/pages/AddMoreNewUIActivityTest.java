/*
 * Tests the add-friend search page against a local app backend from ChosenBackend and the
 * in-memory IM server. search starts the backend with user bob, signs alice into the IM, opens the
 * page and taps search with the given query. The answer comes back asynchronously, so each test
 * polls with ChosenBackend.await until the card or a toast appears before asserting. tearDown
 * stops the backend that search started.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuicontact.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a friend: the search asks the backend for the user, shows the IM profile card and opens the profile page. */
@RunWith(RobolectricTestRunner.class)
public class AddMoreNewUIActivityTest {

    /**
     * Set by search and stopped in tearDown, so every test has to call search first for tearDown
     * to have a server to stop.
     */
    private AppBackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private AddMoreNewUIActivity search(String query) throws Exception {
        // The backend starts before the page opens, so the search request has somewhere to go as
        // soon as the button is tapped.
        server = ChosenBackend.start();
        server.addUser("bob", "pw", "Bob");
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        InMemoryIMServer.get().registerAccount("alice", "Alice", "");
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        // The query is typed and searched right after setup, so the request starts before the
        // method returns and the caller waits for its result.
        AddMoreNewUIActivity activity = Robolectric.buildActivity(AddMoreNewUIActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText(query);
        activity.findViewById(R.id.search_button).performClick();
        return activity;
    }

    @Test
    public void foundUserShowsItsCardAndOpensItsProfile() throws Exception {
        AddMoreNewUIActivity activity = search("bob");
        View card = activity.findViewById(R.id.friend_detail_area);
        ChosenBackend.await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.friend_nick_name)).getText().toString());

        // The add button opens the friend profile page with the found user. The recorded intent is
        // then built into that page, to check it starts from what it is handed.
        activity.findViewById(R.id.btn_add).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendProfileNewUIActivity.class.getName(), profile.getComponent().getClassName());
        Robolectric.buildActivity(FriendProfileNewUIActivity.class, profile).setup();
    }

    @Test
    public void unknownUserShowsTheBackendsAnswer() throws Exception {
        AddMoreNewUIActivity activity = search("nobody");
        ChosenBackend.await(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the backend's own text for an unknown user, and the profile card stays
        // hidden.
        assertEquals("user not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.friend_detail_area).getVisibility());
    }
}
