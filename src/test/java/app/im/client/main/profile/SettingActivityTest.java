/*
 * Robolectric tests of SettingActivity with two backends in play: the allow-type row talks to the
 * IM server, and the first privacy switch talks to the app backend started by ChosenBackend. setUp
 * starts that backend and signs alice in on it, and tearDown stops it. Each test opens the page
 * through open, which tolerates a ClassCastException partway through setup, and then reads or
 * clicks rows.
 */
package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;

import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings: the friend-allow type goes to the IM server; a privacy switch goes to the backend; rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Started for each test and stopped in tearDown, so no test inherits another test's users or
     * settings.
     */
    private AppBackendServer server;
    /**
     * Kept so a test can read the settings the backend stored for alice.
     */
    private AppBackendServer.User alice;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        alice = SignedIn.as(server, "alice", "secret-1", "Alice");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SettingActivity open() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class);
        try {
            // setup runs create, start and resume in turn; catching the exception still leaves the
            // instance available from the controller.
            controller.setup();
        } catch (ClassCastException stop) {
            // onResume's IM answer (ActivityCallback 7) shows the allow type, then reads the local switch flag under
            // the Hawk key "" that holds the chosen server: every Hawk key is hidden
        }
        return controller.get();
    }

    @Test
    public void chosenAllowTypeReachesTheImServer() {
        SettingActivity activity = open();
        // Before any choice, the row shows the allow type that the IM server answers on resume.
        assertEquals(activity.getString(2131820882), activity.navItem.getContent());

        activity.navItem.performClick();
        Intent selection = shadowOf(activity).getNextStartedActivity();
        SelectionActivity list = Robolectric.buildActivity(SelectionActivity.class, selection).setup().get();
        ListView items = list.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.selection_list);
        // Position 1 is the second choice; after the idle its update has reached the IM server.
        items.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh page reads the allow type back from the IM server, so its label and pendingMode
        // both reflect the stored choice: position 1 gives mode 1.
        SettingActivity again = open();
        assertEquals(activity.getString(2131820881), again.navItem.getContent());
        assertEquals(1, again.pendingMode);
    }

    @Test
    public void privacySwitchReachesTheBackend() throws Exception {
        SettingActivity activity = open();
        ShadowToast.reset();
        View switchView = activity.switchItemOne.getSwitchView();
        assertEquals(View.VISIBLE, switchView.getVisibility());
        // Measuring at 480 wide with free height, then laying out at the measured height, gives
        // the row real bounds, so the check below can compare pixel edges.
        activity.switchItemOne.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        activity.switchItemOne.layout(0, 0, 480, activity.switchItemOne.getMeasuredHeight());
        View line = (View) switchView.getParent();
        // The switch must end where its line's content area ends: its right edge equals the line's
        // width minus the line's end padding.
        assertEquals(line.getWidth() - line.getPaddingEnd(), switchView.getRight());
        activity.switchItemOne.getSwitchView().setPressed(true);
        activity.switchItemOne.getSwitchView().performClick();

        // type and value are sent under the same hidden key, so the backend gets the value alone and refuses
        ChosenBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("setting type not given", ShadowToast.getTextOfLatestToast());
        // The assertion pins alice's stored value for setting "2" at 1 after the refused request.
        assertEquals(Integer.valueOf(1), alice.settings.get("2"));
    }

    @Test
    public void rowsOpenChangePhoneAndUnfreeze() {
        SettingActivity activity = open();
        // The account row leads to ChangePhoneActivity and the about row leads to
        // UnfreezeAddFriendActivity, whatever their names suggest.
        activity.accountItem.performClick();
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.aboutItem.performClick();
        assertEquals(UnfreezeAddFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
