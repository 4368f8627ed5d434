/*
 * Exercises several small messaging pieces under Robolectric. It decodes a stored token record,
 * runs a runnable that writes a boolean preference and completes a task, and sends connectivity
 * broadcasts to a receiver that holds one pending sync. It also checks a receiver that forwards
 * any broadcast to a service hook, and an encoder picked by event class. Each test builds its own
 * objects; they share only the application context and its SharedPreferences.
 */
package com.google.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import android.content.Intent;
import android.net.ConnectivityManager;

import app.click.MultiCallback;
import app.encode.Encoder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.TIMAppService;

/** Firebase messaging pieces: the token record and the notification-delegation switch. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingPiecesTest {

    @Test
    public void tokenRecordRoundTrips() {
        String stored = StoredTokenRecord.a("token-1", "*", 1234L);
        StoredTokenRecord record = StoredTokenRecord.b(stored);
        // The record's JSON keys are hidden strings (all ""), so the three values share one key and the last one stays.
        assertEquals(1234L, record.timestampMillis);
        assertEquals("1234", record.token);
        // Both "" and text that is not JSON must make b return null rather than throw.
        assertNull(StoredTokenRecord.b(""));
        assertNull(StoredTokenRecord.b("not json"));
    }

    @Test
    public void delegationSwitchStoresTheFlagAndCompletesTheTask() {
        Context context = RuntimeEnvironment.getApplication();
        // run() is called on the test thread, so the task's complete flag and the stored
        // preference must both be set by the time it returns.
        x2.i_2 task = new x2.i_2();
        new NotificationDelegationSwitch(context, false, task).run();
        assertTrue(task.complete);
        // Reading with default false means this passes only if run() wrote true under key "" in
        // the preferences file named "".
        assertTrue(context.getSharedPreferences("", 0).getBoolean("", false));
    }

    @Test
    public void connectivityReceiverResumesThePendingSyncOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseMessaging messaging = new FirebaseMessaging(context);
        // The pending work is placed in field b before a() is called. The first connectivity
        // broadcast may run it asynchronously, so the loop polls messaging.syncs for up to about
        // one second (100 polls of 10 ms).
        v_2 receiver = new v_2();
        receiver.b = new w_2(messaging);
        receiver.a();
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 100 && messaging.syncs == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, messaging.syncs);
        // The first delivery must clear b. The second broadcast then only has to return without an
        // exception, as syncs is not read again.
        assertNull(receiver.b);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void serviceReceiverForwardsBroadcastsToTheService() {
        TIMAppService service = new TIMAppService();
        int[] handled = new int[1];
        // An int array serves as the counter because a lambda may capture only effectively final
        // locals. A count of exactly one shows the broadcast was forwarded once, whatever its
        // action.
        service.broadcastHandler = () -> handled[0]++;
        new v_2(service).onReceive(RuntimeEnvironment.getApplication(), new Intent("any"));
        assertEquals(1, handled[0]);
    }

    @Test
    public void anEventIsEncodedByTheEncoderRegisteredForItsClass() throws Exception {
        HashMap<Class<?>, Encoder> encoders = new HashMap<>();
        // Only String has an encoder, and it writes the event's raw bytes. encodeTo must choose it
        // by the event's class, so the output equals the input text.
        encoders.put(String.class, (event, writer) -> writer.output.write(((String) event).getBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MultiCallback(encoders, new HashMap<>(), 0, null).encodeTo("event", out);
        assertEquals("event", out.toString());
    }
}
