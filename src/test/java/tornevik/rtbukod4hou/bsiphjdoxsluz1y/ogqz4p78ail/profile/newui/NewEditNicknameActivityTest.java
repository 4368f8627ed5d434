/*
 * The first test signs alice in on the in-memory IM server and opens her self-detail page. It
 * follows the intent the nickname row starts into the editor, types a new name and taps save. The
 * save must be refused with a toast and the editor must stay open. A freshly built detail page
 * must still show the old name. The second test builds the editor with no intent and checks that
 * the title bar's back group finishes it.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.SignedIn;

import com.tencent.imsdk.v2.InMemoryIMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nickname editor counts the characters; the nickname pattern is hidden (""), so saving stops at its message. */
@RunWith(RobolectricTestRunner.class)
public class NewEditNicknameActivityTest {

    @Test
    public void savingANameStopsAtTheHiddenPatternAndTheMePageKeepsTheOldName() {
        // The IM server is shared across tests, so it is reset before alice is registered.
        InMemoryIMServer.get().reset();
        InMemoryIMServer.get().registerAccount("alice", "Alice", null);
        SignedIn.im("alice");
        NewSelfDetailActivity detail = Robolectric.buildActivity(NewSelfDetailActivity.class).setup().get();
        // Idling lets the profile load finish before the row is clicked, so the started intent
        // carries the current name.
        shadowOf(Looper.getMainLooper()).idle();
        detail.nicknameRow.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();

        NewEditNicknameActivity editor = Robolectric.buildActivity(NewEditNicknameActivity.class, next).setup().get();
        editor.inputEdit.setText("Bobby");
        // Only the leading count is checked; "Bobby" has 5 characters.
        assertTrue(editor.countText.getText().toString().startsWith("5"));
        // The same view id the signature editor's test taps to save.
        editor.findViewById(2131362010).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(editor.getString(2131821326), ShadowToast.getTextOfLatestToast());
        // Still open: the refused save does not close the editor.
        assertFalse(editor.isFinishing());
        // A new page reads the profile again from the IM server, so "Alice" here shows nothing was
        // stored.
        NewSelfDetailActivity reopened = Robolectric.buildActivity(NewSelfDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice", ((android.widget.TextView) reopened.nicknameRow.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.line_controller_content)).getText().toString());
    }

    @Test
    public void backButtonClosesTheEditor() {
        // No intent is given, so the editor opens without a current name.
        NewEditNicknameActivity editor = Robolectric.buildActivity(NewEditNicknameActivity.class).setup().get();
        editor.titleBar.getLeftGroup().performClick();
        assertTrue(editor.isFinishing());
    }
}
