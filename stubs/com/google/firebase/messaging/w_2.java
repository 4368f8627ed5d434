// Stand-in for Firebase messaging's background sync task (shrunk name w_2): syncs when the device is online,
// else waits for connectivity through the first commit's receiver (v_2, kind 0).
package com.google.firebase.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class w_2 implements Runnable {
    public final FirebaseMessaging c;

    public w_2(FirebaseMessaging messaging) {
        this.c = messaging;
    }

    /** True when the device is online. */
    public boolean a() {
        ConnectivityManager manager = (ConnectivityManager) c.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void run() {
        if (!a()) {
            v_2 receiver = new v_2();
            receiver.b = this;
            receiver.a();
            return;
        }
        c.syncs++;
    }
}
