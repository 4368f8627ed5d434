/*
 * Each test starts from an IM session for "alice" on the in-memory IM server, logged in through
 * TUILogin before the settings screen is built, so logout has a session to end. A test taps a row,
 * and confirm() then presses the positive button of the newest dialog and drains the main looper,
 * so the action behind the dialog has run before the asserts. The logout test checks that the
 * session is gone, the login screen started and the settings screen finishing. The cache test
 * checks that a planted file is deleted, and the accounts row is checked only for the screen it
 * starts.
 */
package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import im.chat.client.main.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Other settings: clear the cache, open the account list, log out back to the login screen (LogoutCallback 6). */
@RunWith(RobolectricTestRunner.class)
public class NewOtherSettingActivityTest {
    private NewOtherSettingActivity activity;

    @Before
    public void setUp() {
        // reset drops accounts and sessions left by earlier tests, so registerAccount and login
        // start from an empty server.
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, "alice", "sig", null);
        // Idling the main looper lets queued login work finish before the assert reads the login
        // user.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", V2TIMManager.getInstance().getLoginUser());
        activity = Robolectric.buildActivity(NewOtherSettingActivity.class).setup().get();
    }

    /**
     * Shared by the dialog-guarded rows: it taps the newest dialog's positive button, then idles
     * the looper so the confirmed action completes before the caller asserts.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutEndsTheIMSessionAndOpensTheLoginScreen() {
        activity.thirdRow.performClick();
        confirm();

        assertNull(V2TIMManager.getInstance().getLoginUser());
        // The login screen's start is recorded on the application rather than on this activity, so
        // its intent is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        // A 2048-byte file in the activity's cache directory gives the clear-cache action
        // something to delete, and its absence afterwards is the test's evidence.
        File cached = new File(activity.getCacheDir(), "image.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }

        activity.cacheSizeRow.performClick();
        confirm();

        assertFalse(cached.exists());
    }

    @Test
    public void theAccountsRowOpensTheAccountList() {
        activity.secondRow.performClick();
        assertEquals(NewAccountListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
