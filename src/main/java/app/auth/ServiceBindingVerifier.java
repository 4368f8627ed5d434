/*
 * Checks a binder delivered by ConnectionBinderStub and hands it to the connection. isReady
 * fetches the binder's interface descriptor, compares it with the connection's o(), converts the
 * binder with l(), and succeeds only if one of two r calls, with arguments 2, 4 or 3, 4, returns
 * true. On success it clears s and notifies the ConnectedListener held in n. deliverFailure passes
 * a ConnectionResult to the ConnectionFailedListener held in o, if there is one.
 */
package app.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.common.ConnectionResult;

import listeners.ConnectedListener;
import listeners.ConnectionFailedListener;

public final class ServiceBindingVerifier extends ConnectionRequest {
    public final com.google.android.gms.common.internal.a_2 connection;
    public final IBinder binder;

    public ServiceBindingVerifier(com.google.android.gms.common.internal.a_2 connection, int code, IBinder binder, Bundle bundle) {
        super(connection, code, bundle);
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void deliverFailure(ConnectionResult result) {
        RemoteCreatorLoader loader = this.connection.o;
        if (loader != null) {
            ((ConnectionFailedListener) loader.remote).onConnectionFailed(result);
        }
        System.currentTimeMillis();
    }

    @Override
    public final boolean isReady() {
        String tag = StringUnscrambler._se_v1("").intern();
        IBinder iBinder = this.binder;
        String descriptor;
        try {
            // A null binder fails here before any remote call is made.
            Preconditions.checkNotNull(iBinder);
            descriptor = iBinder.getInterfaceDescriptor();
        } catch (RemoteException unused) {
            Log.w(tag, StringUnscrambler._se_v1("").intern());
            return false;
        }
        com.google.android.gms.common.internal.a_2 client = this.connection;
        // The binder must implement the interface this client expects.
        if (!client.o().equals(descriptor)) {
            String expected = client.o();
            // The warning lists the expected descriptor first, then the one actually received.
            StringBuilder stringBuilder = new StringBuilder(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(expected);
            stringBuilder.append(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(descriptor);
            Log.w(tag, stringBuilder.toString());
            return false;
        }
        IInterface service = client.l(iBinder);
        // The second r call runs only when the first returns false.
        if (service != null && (com.google.android.gms.common.internal.a_2.r(client, 2, 4, service)
                || com.google.android.gms.common.internal.a_2.r(client, 3, 4, service))) {
            // s is cleared only on this success path.
            client.s = null;
            RemoteCreatorLoader callbacks = client.n;
            if (callbacks != null) {
                ((ConnectedListener) callbacks.remote).onConnected();
            }
            return true;
        }
        // Reached when l returns null or both r calls return false.
        return false;
    }
}
