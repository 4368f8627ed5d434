/*
 * setUp signs alice in, hosts the fragment in a plain FragmentActivity and checks that her id is
 * shown. The tests then click views by raw id and check which activity each click starts. They
 * read the six settings rows' labels through RowLabels, lay out the header block at a narrow
 * width, and confirm logout through the dialog's positive button.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAboutUsActivity;
import app.im.client.ui.login.newui.NewOtherSettingActivity;
import app.im.client.ui.login.newui.NewSecuritySettingActivity;
import app.im.client.ui.login.newui.PrivacySettingActivity;
import app.im.client.ui.login.newui.ServerUrlListActivityNew;
import backend.SignedIn;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.RowLabels;

/** The new-UI "Me" tab: its own id, the rows' labels and pages, and the confirmed logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /**
     * Host activity; the opens helper reads the intents started from it.
     */
    private FragmentActivity host;
    /**
     * Root view of the fragment; every findViewById here searches it.
     */
    private View page;

    /**
     * Runs before each test, so each one starts from a freshly reset IM server and a new fragment.
     */
    @Before
    public void setUp() {
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        SignedIn.im("alice");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment me = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        page = me.getView();
        assertEquals("alice", me.idText.getText().toString());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what this click
     * started.
     */
    private void opens(int row, Class<?> screen) {
        page.findViewById(row).performClick();
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsShowTheirLabelsAndOpenTheirPages() {
        // The labels are checked in the order the ids are passed; the same six ids are clicked
        // below.
        assertEquals(Arrays.asList("Privacy", "Account security", "Server", "About", "Other settings", "Switch account"),
                RowLabels.of(page.findViewById(2131363183), page.findViewById(2131363184), page.findViewById(2131363182),
                        page.findViewById(2131363179), page.findViewById(2131363185), page.findViewById(2131362045)));
        opens(2131362816, NewSelfDetailActivity.class);
        opens(2131363183, PrivacySettingActivity.class);
        opens(2131363184, NewSecuritySettingActivity.class);
        opens(2131363182, ServerUrlListActivityNew.class);
        opens(2131363179, NewAboutUsActivity.class);
        opens(2131363185, NewOtherSettingActivity.class);
        opens(2131362045, AccountListActivity.class);
    }

    @Test
    public void nameAndIdSitBesideTheAvatar() {
        // The header is measured at a narrow 480 pixels wide with an unspecified height; positions
        // are only valid after layout.
        View detail = page.findViewById(2131362816);
        detail.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        detail.layout(0, 0, 480, detail.getMeasuredHeight());
        View nameBlock = (View) page.findViewById(2131362815).getParent();
        // Left and right are relative to each view's parent, so this comparison holds only if both
        // views share a parent coordinate frame.
        assertTrue(nameBlock.getLeft() > page.findViewById(2131362812).getRight());
    }

    @Test
    public void confirmedLogoutLogsOutOfIm() {
        // The click opens a confirmation dialog; the latest dialog's positive button confirms it.
        page.findViewById(2131362778).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Idling runs the logout callback, after which the IM manager reports no logged-in user.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }
}
