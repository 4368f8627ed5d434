/*
 * Forwards service connection callbacks to a connection object by posting messages to its Handler
 * instead of acting inline. A null binder posts what 5 or 4 with arg2 16, choosing 5 only when the
 * value read under lock f equals 3, in which case t is set too. A non-null binder is stored in h
 * as a ServiceProxy under lock g, and then what 7 is posted with a ConnectionCallbackTask. A
 * disconnect clears h under the same lock and posts what 6.
 */
package app.auth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import apkmanager.stringen.v1.StringUnscrambler;

public final class ConnectionServiceListener implements ServiceConnection {
    public final com.google.android.gms.common.internal.a_2 connection;
    public final int serviceId;

    public ConnectionServiceListener(com.google.android.gms.common.internal.a_2 connection, int serviceId) {
        this.connection = connection;
        this.serviceId = serviceId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        com.google.android.gms.common.internal.a_2 client = this.connection;
        if (binder == null) {
            int state;
            synchronized (client.f) {
                state = client.m;
            }
            int what;
            // For example, m equal to 3 gives what 5 and sets t; any other value gives what 4.
            if (state == 3) {
                client.t = true;
                what = 5;
            } else {
                what = 4;
            }
            Handler handler = client.e;
            handler.sendMessage(handler.obtainMessage(what, client.v.get(), 16));
            return;
        }
        synchronized (client.g) {
            com.google.android.gms.common.internal.a_2 client2 = this.connection;
            IInterface queryLocalInterface = binder.queryLocalInterface(StringUnscrambler._se_v1("").intern());
            // Reuses the local interface when it is already a ServiceProxy; otherwise wraps the
            // binder in a new proxy.
            client2.h = queryLocalInterface != null && queryLocalInterface instanceof ServiceProxy
                    ? (ServiceProxy) queryLocalInterface
                    : new ServiceProxy(binder);
        }
        com.google.android.gms.common.internal.a_2 client3 = this.connection;
        int id = this.serviceId;
        Handler handler2 = client3.e;
        handler2.sendMessage(handler2.obtainMessage(7, id, -1, new ConnectionCallbackTask(client3, 0)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        com.google.android.gms.common.internal.a_2 client;
        // Uses lock g, like the assignment in onServiceConnected, so the two writes to h do not
        // interleave.
        synchronized (this.connection.g) {
            client = this.connection;
            client.h = null;
        }
        Handler handler = client.e;
        handler.sendMessage(handler.obtainMessage(6, serviceId, 1));
    }
}
