// Stand-in for Firebase messaging's FirebaseMessaging (the shrunk names the first commit calls): holds the app context
// and runs the background sync tasks it is given after their delay. The FCM token service is absent here; the syncs
// that ran are counted.
package com.google.firebase.messaging;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FirebaseMessaging {
    private static final ScheduledExecutorService SYNC_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    public final Context b;
    public volatile int syncs;

    public FirebaseMessaging(Context context) {
        this.b = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Runs the sync task after the delay, in seconds. */
    public static void b(w_2 task, long delaySeconds) {
        SYNC_EXECUTOR.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}
