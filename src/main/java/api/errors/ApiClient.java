/*
 * Declares the contract that callers use to drive and inspect a connection to one remote API:
 * connecting in either of two forms, disconnecting with a reason, and reading its connection and
 * sign-in state, endpoint, features, minimum APK version and scopes.
 */
package api.errors;

import app.auth.ConnectionInfo;
import app.callback.CallbackDispatcher;
import app.payment.PayTask2;

import com.google.android.gms.common.Feature;

import java.util.Set;

/** A client connected to one remote API. */
public interface ApiClient {
    void connect(PayTask2 callbacks);

    void connect(ConnectionInfo info, Set scopes);

    void disconnect(String reason);

    boolean isConnected();

    boolean isConnecting();

    boolean isSignedIn();

    boolean requiresSignIn();

    boolean requiresServiceConnection();

    String getEndpointPackageName();

    String getLastDisconnectMessage();

    Feature[] getAvailableFeatures();

    int getMinApkVersion();

    Set getScopeSet();

    void clearCallbacks(CallbackDispatcher callback);

    void logError(String message);
}
