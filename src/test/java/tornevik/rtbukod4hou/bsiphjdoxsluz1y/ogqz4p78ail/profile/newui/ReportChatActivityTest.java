/*
 * Starts the chosen backend and signs alice in against it, then opens the report screen for "bob".
 * The test waits until the backend's five reasons reach the adapter and expects
 * StringIndexOutOfBoundsException from row binding, catching it as it arises. A fresh server is
 * started before each test and stopped after it.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Reporting a chat: the backend's reasons reach the list; showing them stops at the hidden row colours. */
@RunWith(RobolectricTestRunner.class)
public class ReportChatActivityTest {
    private AppBackendServer server;

    @Before
    public void setUp() throws Exception {
        // ChosenBackend supplies the server; SignedIn then logs alice in with her password and
        // display name.
        server = ChosenBackend.start();
        SignedIn.as(server, "alice", "secret-1", "Alice");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBackendsReasonsReachTheList() throws Exception {
        ActivityController<ReportChatActivity> screen = Robolectric.buildActivity(ReportChatActivity.class, new Intent().putExtra("", "bob"));
        boolean stopped = false;
        try {
            screen.setup();
            // Polls until the adapter holds five reasons; the exception can come from setup or
            // while rows bind during the wait.
            ChosenBackend.await(() -> screen.get().adapter.getItemCount() == 5);
        } catch (StringIndexOutOfBoundsException hiddenColor) {
            // ReportReasonAdapter.onBindViewHolder: Color.parseColor("") for the row text (the colours are hidden)
            stopped = true;
        }
        // The controller still returns the activity after the exception, with the reasons already
        // loaded.
        ReportChatActivity activity = screen.get();
        // The catch must have fired: if the rows ever bind without the exception, this test fails.
        assertTrue(stopped);
        assertEquals(5, activity.adapter.getItemCount());
        // The first reason's description is "1", as the backend returns it.
        assertEquals("1", activity.adapter.reasons.get(0).getReasonDescription());
    }
}
