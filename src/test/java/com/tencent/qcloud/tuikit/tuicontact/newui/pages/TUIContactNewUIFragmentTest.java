/*
 * Tests the contacts tab. Alice and bob are made friends on the in-memory IM server, the fragment
 * is hosted in a bare FragmentActivity, and the test reads the names the list shows. It then taps
 * each top entry to check which page it starts, and taps bob's row to check the profile intent and
 * the contact it carries. The helpers names and next do the layout and build each started page, so
 * that page's own startup runs too.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.OfficialAccountListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts tab lists the friends; its top entries open their pages and a friend's row the profile with the friend. */
@RunWith(RobolectricTestRunner.class)
public class TUIContactNewUIFragmentTest {

    /** The contacts tab as the main screen shows it. */
    private static TUIContactNewUIFragment openContacts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TUIContactNewUIFragment fragment = new TUIContactNewUIFragment();
        // commitNow attaches the fragment synchronously, and the idle after it lets the friend
        // list load before anyone reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The names the contact list shows. */
    private static List<String> names(TUIContactNewUIFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.tuicontact_list);
        // Exact 480 by 800 specs give the list a fixed size, so layout binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        // Only bound children are read, so the names are the rows visible in that 800-pixel
        // height, in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tuicontact_item_name)).getText().toString());
        }
        return names;
    }

    /** Taps a top entry and opens the page it starts; answers the page's class name. */
    private static String next(int entry, TUIContactNewUIFragment fragment) throws Exception {
        fragment.getView().findViewById(entry).performClick();
        // The start is recorded on the application's shadow, so the intent is taken from there and
        // then built into its page to check the page starts from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Class.forName with asSubclass loads whichever page the intent names, so one helper
        // serves every top entry.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup();
        return intent.getComponent().getClassName();
    }

    @Test
    public void listsFriendsAndOpensTheTopEntriesAndProfiles() throws Exception {
        InMemoryIMServer im = InMemoryIMServer.get();
        im.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        im.addFriend("alice", "bob");
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        TUIContactNewUIFragment contacts = openContacts();
        // Bob is the only friend, so the list holds his display name and nothing else.
        assertEquals(List.of("Bob"), names(contacts));

        assertEquals(NewFriendNewUIActivity.class.getName(), next(R.id.tuicontact_new_friend, contacts));
        assertEquals(GroupListNewUIActivity.class.getName(), next(R.id.tuicontact_groups, contacts));
        assertEquals(BlackListNewUIActivity.class.getName(), next(R.id.tuicontact_blacklist, contacts));
        // The channels entry is checked on the host activity's shadow, and its page is not built
        // here.
        contacts.getView().findViewById(R.id.tuicontact_channels).performClick();
        assertEquals(OfficialAccountListActivity.class.getName(),
                shadowOf(contacts.getActivity()).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = contacts.getView().findViewById(R.id.tuicontact_list);
        // Row 0 is bob, since he is the only friend listed.
        list.getChildAt(0).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileNewUIActivity.class.getName(), profile.getComponent().getClassName());
        ContactItemBean bob = (ContactItemBean) profile.getSerializableExtra(StringUnscrambler.unscramble("").intern());
        assertEquals("bob", bob.getId());
        // isFriend being true shows the row hands over bob as a friend, so the profile opens in
        // its friend form.
        assertTrue(bob.isFriend());
    }
}
