package listeners;

import com.google.android.gms.common.ConnectionResult;

/** Told when a service connection failed, with the result. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
