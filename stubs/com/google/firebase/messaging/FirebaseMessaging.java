// Stand-in for Firebase messaging's FirebaseMessaging (the shrunk names the first commit calls): holds the app context
// and runs the background sync tasks it is given after their delay. The FCM token service is absent here; the syncs
// that ran are counted; auto-init is on and a token request fails as the service is unavailable.
package com.google.firebase.messaging;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirebaseMessaging {
    private static final ScheduledExecutorService SYNC_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    /** The dispatcher the token task reports through (read by DispatchRunnable kind 6). */
    public static app.callback.CallbackDispatcher l;
    public final Context b;
    public final AutoInit e = new AutoInit();
    public volatile int syncs;

    public FirebaseMessaging(Context context) {
        this.b = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Fetches the token: the token service is absent, so it always fails. */
    public String a() throws IOException {
        throw new IOException();
    }

    /** Whether auto-init is enabled. */
    public static final class AutoInit {
        public volatile boolean enabled = true;

        public boolean a() {
            return enabled;
        }
    }

    /** Runs the sync task after the delay, in seconds. */
    public static void b(w_2 task, long delaySeconds) {
        SYNC_EXECUTOR.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
