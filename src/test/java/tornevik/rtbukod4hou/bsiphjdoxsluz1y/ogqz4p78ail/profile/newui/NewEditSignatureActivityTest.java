/*
 * Logs alice in on the in-memory IM server by hand, then hosts ProfileFragment in a plain
 * FragmentActivity and waits for it to show her name. It opens the signature editor as a separate
 * activity, saves "Out hiking" and expects the editor to finish. The already-open fragment, never
 * rebuilt, must show the new signature, so the save has to reach the live page.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.util4.AppHelper;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the signature saves it on the IM server, closes the editor, and the open "Me" page shows it. */
@RunWith(RobolectricTestRunner.class)
public class NewEditSignatureActivityTest {

    @Test
    public void savedSignatureReachesTheImServerAndTheMePage() {
        InMemoryIMServer.get().reset();
        // The static context is set by hand because this test sets up the IM SDK itself instead of
        // using SignedIn.
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        V2TIMManager.getInstance().login("alice", "sig", null);
        // Runs the queued login callback on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment me = new ProfileFragment();
        // commitNow attaches the fragment at once, so its views exist before the idle and the
        // assertions.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the page loaded the profile before the edit, so a later change can only come
        // from the save.
        assertEquals("Alice", me.nicknameText.getText().toString());

        NewEditSignatureActivity editor = Robolectric.buildActivity(NewEditSignatureActivity.class).setup().get();
        editor.inputEdit.setText("Out hiking");
        editor.findViewById(2131362010).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Finishing means the save succeeded; a refused save leaves the editor open.
        assertTrue(editor.isFinishing());
        assertEquals("Out hiking", me.signatureText.getText().toString());
    }
}
