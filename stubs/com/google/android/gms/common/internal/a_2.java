// Stand-in for Google Play services' BaseGmsClient (com.google.android.gms.common.internal, shrunk to a_2): the
// state of one client connection to a Play services service, with the shrunk member names its callbacks use.
// Nothing here binds by itself: with no Play services on the device, a client only moves through the states it
// is told of.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.auth.RemoteCreatorLoader;

public abstract class a_2 {
    /** Told of a finished service binding: success or the failure. */
    public interface ProgressCallbacks {
        void c(ConnectionResult result);
    }

    public final Context d;
    public final Handler e;
    public final Object f = new Object();
    public final Object g = new Object();
    public IInterface h;
    public ProgressCallbacks i;
    public IInterface j;
    public final ArrayList k_2 = new ArrayList();
    public int m = 1;
    public final RemoteCreatorLoader n;
    public final RemoteCreatorLoader o;
    public String r;
    public ConnectionResult s;
    public boolean t;
    public zzj u_2;
    public final AtomicInteger v = new AtomicInteger(0);

    public a_2(Context context, Looper looper, RemoteCreatorLoader connectedCallbacks,
            RemoteCreatorLoader failedCallbacks) {
        this.d = context;
        this.e = new Handler(looper);
        this.n = connectedCallbacks;
        this.o = failedCallbacks;
    }

    /** The descriptor of the service interface. */
    public abstract String o();

    /** The service interface over a binder. */
    public abstract IInterface l(IBinder binder);

    /** Moves to a state, keeping the service interface of a connected state. */
    public void s(IInterface service, int state) {
        synchronized (f) {
            m = state;
            j = service;
        }
    }

    /** Moves from the expected state to the new one; false when the client is in another state. */
    public static boolean r(a_2 client, int expected, int state, IInterface service) {
        synchronized (client.f) {
            if (client.m != expected) {
                return false;
            }
            client.s(service, state);
            return true;
        }
    }

    public boolean isConnected() {
        synchronized (f) {
            return m == 4;
        }
    }

    public boolean isConnecting() {
        synchronized (f) {
            return m == 2 || m == 3;
        }
    }
}
