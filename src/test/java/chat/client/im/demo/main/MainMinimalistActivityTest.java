/*
 * Checks MainMinimalistActivity's bottom tab bar, tabRecycler: three titled tabs after a backend
 * login, and a visible badge on the second tab once a friend application is pending. Both tests
 * measure and lay out the recycler by hand, so its rows exist as child views to read.
 */
package chat.client.im.demo.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMManager;

import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;

/** After login the minimalist main screen shows its tabs, ordered by weight: chats, contacts, "Me". */
@RunWith(RobolectricTestRunner.class)
public class MainMinimalistActivityTest {

    @Test
    public void afterABackendLoginTheMainScreenShowsItsTabs() throws Exception {
        AppBackendServer server = ChosenBackend.start();
        SignedIn.as(server, "alice", "secret-1", "Alice");
        // Only the sign-in needs the backend, so it is stopped before the activity is built.
        server.stop();

        MainMinimalistActivity activity = Robolectric.buildActivity(MainMinimalistActivity.class).setup().get();
        View bar = activity.tabRecycler;
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 200);

        assertEquals(3, activity.tabRecycler.getChildCount());
        // The same three title strings as on the classic main screen, in weight order.
        String[] titles = {activity.getString(2131821967), activity.getString(2131821675), activity.getString(2131821676)};
        for (int i = 0; i < 3; i++) {
            TextView title = activity.tabRecycler.getChildAt(i).findViewById(R.id.main_tab_title);
            assertEquals(titles[i], title.getText().toString());
        }
    }

    @Test
    public void aFriendApplicationShowsOnTheContactsTab() {
        // Resetting the IM server first means alice and bob are registered fresh whatever earlier
        // tests left; this test uses no backend at all.
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        InMemoryIMServer.get().registerAccount("bob", "Bob", null);
        SignedIn.im("bob");
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("alice"), null);
        // Logging alice back in after bob's request makes her the current user with one pending
        // application.
        SignedIn.im("alice");

        MainMinimalistActivity activity = Robolectric.buildActivity(MainMinimalistActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = activity.tabRecycler;
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 200);
        TextView badge = activity.tabRecycler.getChildAt(1).findViewById(R.id.main_tab_badge);
        // Only the badge's visibility is checked here, not its count.
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
