/*
 * The test chooses the backend, logs "alice" in on the in-memory IM server and sets her profile's
 * allow type to 2 before the privacy screen is built, so the screen reads that profile when it
 * loads. It then waits until the level row's content text equals a string resource and checks that
 * the screen's mode field is 1. The server is stopped in finally, so a failed assert does not
 * leave it running.
 */
package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Privacy: the add-friend level row shows the level the IM profile holds. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    @Test
    public void theAddFriendLevelRowShowsTheIMProfilesLevel() throws Exception {
        AppBackendServer server = ChosenBackend.start();
        try {
            InMemoryIMServer.get().registerAccount("alice", "Alice", null);
            TUILogin.login(RuntimeEnvironment.getApplication(), 0, "alice", "sig", null);
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            // Allow type 2 is stored in the IM profile, and the final assert pins the screen's
            // mode for it at 1.
            info.setAllowType(2);
            V2TIMManager.getInstance().setSelfInfo(info, null);

            PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
            TextView level = activity.levelRow.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.line_controller_content);
            // The row's text is only checked through await, which idles the main looper until the
            // text equals the resource string or ten seconds pass.
            ChosenBackend.await(() -> activity.getString(2131820881).equals(level.getText().toString()));
            assertEquals(1, activity.mode);
        } finally {
            server.stop();
        }
    }
}
