/*
 * The test follows the pick flow across three screens. The login screen's label starts the picker,
 * and the picker's add view starts the add page, which saves a new id and finishes. Once resumed,
 * the picker lists one more row. Tapping that row hands "8001" back to the still-live login screen
 * and closes the picker.
 */
package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ListRows.row;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The server-id picker of the login screen: a server id added on its add page is listed and picked for login. */
@RunWith(RobolectricTestRunner.class)
public class ServerIdSelectActivityNewTest {

    @Test
    public void anAddedServerIdIsListedAndTappingItGivesItToTheLoginScreen() {
        // the login screen stops near the end of onCreate (NewLoginActivityTest); its labels are set up before that
        ActivityController<NewLoginActivity> login = Robolectric.buildActivity(NewLoginActivity.class);
        try {
            login.setup();
        } catch (RuntimeException expected) {
        }
        // Tapping serviceLabelB starts the picker, and the picker is then built with that very
        // intent, so it gets whatever the login screen sent.
        login.get().serviceLabelB.performClick();
        Intent pick = shadowOf(login.get()).getNextStartedActivity();
        ActivityController<ServerIdSelectActivityNew> picker = Robolectric.buildActivity(ServerIdSelectActivityNew.class, pick).setup();
        // before records the list length, so the new entry is expected at index before once it is
        // appended.
        int before = picker.get().adapter.getItemCount();

        picker.get().addView.performClick();
        // The add page's start is recorded on the application, so its intent is read from the
        // application's shadow rather than the picker's.
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ServerIdAddActivityNew adder = Robolectric.buildActivity(ServerIdAddActivityNew.class, add).setup().get();
        adder.serverIdInput.setText("8001");
        adder.serverNameInput.setText("Local");
        adder.saveButton.performClick();
        assertTrue(adder.isFinishing());

        // Pausing and then resuming the picker runs its resume path again, and the test relies on
        // that pass to show the saved id in the adapter.
        picker.pause().resume();
        assertEquals(before + 1, picker.get().adapter.getItemCount());
        row(picker.get().serverList, before).performClick();

        // The picked id lands in serviceId and shows on serviceLabelA, even though serviceLabelB
        // was the one tapped.
        assertEquals("8001", login.get().serviceId);
        assertTrue(login.get().serviceLabelA.getText().toString().endsWith("8001"));
        assertTrue(picker.get().isFinishing());
    }
}
