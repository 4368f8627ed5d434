package app.auth;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.a_2;

/** The services broker is bound: tells the client's progress callbacks, with success or the failure. */
public final class ConnectionCallbackTask extends ConnectionRequest {
    public ConnectionCallbackTask(a_2 client, int errorCode) {
        super(client, errorCode, (Bundle) null);
    }

    @Override
    public final boolean isReady() {
        client.i.c(ConnectionResult.e);
        return true;
    }

    @Override
    public final void deliverFailure(ConnectionResult result) {
        client.i.c(result);
    }
}
