package com.chat.client.app.login.serverid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.ListRows.row;

import android.content.Intent;

import im.chat.client.main.login.LoginByCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The classic server-id picker: a server id added on its add page is listed and picked for the code login. */
@RunWith(RobolectricTestRunner.class)
public class ServerIdSelectActivityTest {

    @Test
    public void anAddedServerIdIsListedAndTappingItFillsTheCodeLoginsServerId() {
        // the code login stops at the end of onCreate (LoginByCodeActivityTest); its views are set up before that
        ActivityController<LoginByCodeActivity> login = Robolectric.buildActivity(LoginByCodeActivity.class);
        try {
            login.setup();
        } catch (RuntimeException expected) {
        }
        login.get().serverIdView.performClick();
        Intent pick = shadowOf(login.get()).getNextStartedActivity();
        ActivityController<ServerIdSelectActivity> picker = Robolectric.buildActivity(ServerIdSelectActivity.class, pick).setup();
        int before = picker.get().adapter.getItemCount();

        picker.get().addButton.performClick();
        Intent add = shadowOf(picker.get()).getNextStartedActivity();
        ServerIdAddActivity adder = Robolectric.buildActivity(ServerIdAddActivity.class, add).setup().get();
        adder.idInput.setText("8001");
        adder.nameInput.setText("Local");
        // the save button (its field is named cancelButton; its listener saves)
        adder.cancelButton.performClick();
        assertTrue(adder.isFinishing());

        picker.pause().resume();
        assertEquals(before + 1, picker.get().adapter.getItemCount());
        row(picker.get().recyclerView, before).performClick();

        assertEquals("8001", login.get().deviceInput.getText().toString());
        assertTrue(picker.get().isFinishing());
    }
}
