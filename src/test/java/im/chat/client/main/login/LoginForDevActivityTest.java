/*
 * Logs in through the developer screen against an in-memory IM server holding only the account
 * "alice". The tests check where a login leads: the classic or minimalist main screen, or an error
 * toast. setUp clears the server and the stored style, and logIn types the id, clicks, and drains
 * the main looper so the login result is handled before the asserts.
 */
package im.chat.client.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ListRows.row;

import android.os.Looper;
import android.widget.TextView;

import app.diagnostics.CryptoServerUtils;

import chat.client.im.demo.main.MainActivity;
import chat.client.im.demo.main.MainMinimalistActivity;

import im.chat.client.demo.R;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The developer login: an IM login by user id, then the login callback (LogoutCallback 3) opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginForDevActivityTest {
    private LoginForDevActivity activity;

    @Before
    public void setUp() {
        CryptoServerUtils.errorCount = 0; // the UI style is kept for the process; each test starts classic
        // Clearing the server keeps logins and accounts from one test out of the next.
        InMemoryIMServer.get().reset();
        // Only alice is registered, which is why the id "bob" is refused.
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        activity = Robolectric.buildActivity(LoginForDevActivity.class).setup().get();
    }

    private void logIn(String userId) {
        activity.userIdInput.setText(userId);
        activity.loginButton.performClick();
        // The login answer is delivered through the main looper, so it is drained before the test
        // checks the started activity or a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginOpensTheClassicMainScreenAndClosesTheLoginPage() {
        logIn("alice");

        assertEquals("alice", V2TIMManager.getInstance().getLoginUser());
        // A successful login starts the classic main screen and then finishes the login page.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownUserGetsTheIMErrorAndStays() {
        logIn("bob");

        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertEquals("unknown user: bob", ShadowToast.getTextOfLatestToast());
        // No activity is started after a failed login, so this returns null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePanelShowsTheLoggedInUserAndClearEmptiesTheField() {
        logIn("alice");
        // The panel shows the logged-in user's id in show_user_info.
        activity.devPanel.performClick();
        assertEquals("alice", ((TextView) activity.findViewById(R.id.show_user_info)).getText().toString());

        activity.clearView.performClick();
        assertEquals("", activity.userIdInput.getText().toString());
    }

    @Test
    public void theMinimalistStyleChosenOnTheStylePageOpensTheMinimalistMainScreen() {
        StyleSelectActivity styles = Robolectric.buildActivity(StyleSelectActivity.class).setup().get();
        // Row 1 of the style page is the minimalist style. The choice outlives that activity, and
        // the login reads it when picking which main screen to open.
        row(styles.recyclerView, 1).performClick();

        logIn("alice");

        assertEquals(MainMinimalistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
