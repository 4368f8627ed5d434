/*
 * Sets up the IM SDK and the in-memory server by hand and logs alice in. It opens the self-detail
 * page and checks that the nickname row's content shows her name. Clicking the row must start the
 * nickname editor, and an editor built from that intent must open holding "Alice".
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.util4.AppHelper;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The self-detail page shows the IM profile, and its nickname row opens the editor holding the current name. */
@RunWith(RobolectricTestRunner.class)
public class NewSelfDetailActivityTest {

    @Test
    public void showsTheNicknameAndOpensItsEditor() {
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        // Reset after initSDK; the server is shared across tests, so accounts from earlier runs
        // are cleared before alice is registered.
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        V2TIMManager.getInstance().login("alice", "sig", null);
        // Runs the login callback before the page is built, so the page finds a logged-in user.
        shadowOf(Looper.getMainLooper()).idle();

        NewSelfDetailActivity detail = Robolectric.buildActivity(NewSelfDetailActivity.class).setup().get();
        // A second idle lets the page's profile fetch deliver the name to the row.
        shadowOf(Looper.getMainLooper()).idle();
        TextView nick = detail.nicknameRow.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.line_controller_content);
        assertEquals("Alice", nick.getText().toString());

        detail.nicknameRow.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewEditNicknameActivity.class.getName(), next.getComponent().getClassName());
        // Building the editor from the captured intent carries over whatever the page put in it.
        NewEditNicknameActivity editor = Robolectric.buildActivity(NewEditNicknameActivity.class, next).setup().get();
        assertEquals("Alice", editor.inputEdit.getText().toString());
    }
}
