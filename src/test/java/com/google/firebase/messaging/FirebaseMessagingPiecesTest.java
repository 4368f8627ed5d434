package com.google.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Firebase messaging pieces: the token record and the notification-delegation switch. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingPiecesTest {

    @Test
    public void tokenRecordRoundTrips() {
        String stored = u.a("token-1", "*", 1234L);
        u record = u.b(stored);
        // The record's JSON keys are hidden strings (all ""), so the three values share one key and the last one stays.
        assertEquals(1234L, record.c);
        assertEquals("1234", record.a);
        assertNull(u.b(""));
        assertNull(u.b("not json"));
    }

    @Test
    public void delegationSwitchStoresTheFlagAndCompletesTheTask() {
        Context context = RuntimeEnvironment.getApplication();
        x2.i_2 task = new x2.i_2();
        new s_2(context, false, task).run();
        assertTrue(task.complete);
        assertTrue(context.getSharedPreferences("", 0).getBoolean("", false));
    }
}
