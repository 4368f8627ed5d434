package api.errors;

import com.google.android.gms.common.ConnectionResult;

/** Told when an API client fails to connect. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
