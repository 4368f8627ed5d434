/*
 * Base class for a request pending on a client. It holds the error code and extras that a handler
 * turns into a result, and subclasses decide readiness and how a failure is delivered.
 */
package app.auth;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.a_2;

public abstract class ConnectionRequest {
    public final a_2 client;
    public final int errorCode;
    public final Bundle extras;
    public final a_2 clientRef;
    /**
     * Starts as TRUE. Null means the request has been released.
     */
    public Boolean succeeded;
    public boolean canceled;

    public ConnectionRequest(a_2 client, int errorCode, Bundle extras) {
        a_2 owner = client;
        this.client = owner;
        Boolean initial = Boolean.TRUE;
        clientRef = owner;
        succeeded = initial;
        canceled = false;
        this.errorCode = errorCode;
        this.extras = extras;
    }

    public abstract boolean isReady();

    public abstract void deliverFailure(ConnectionResult result);

    public final void unregister() {
        synchronized (this) {
            succeeded = null;
        }
        // Removal locks on clientRef.k_2 itself, separately from this request's own lock.
        synchronized (clientRef.k_2) {
            clientRef.k_2.remove(this);
        }
    }
}
