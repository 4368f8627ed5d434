// Stand-in for Play services' telemetry-logging client (a BaseGmsClient subclass), which needs Google Play
// services on the device: it never binds, and a connect attempt fails with SERVICE_MISSING.
package telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.errors.ApiClient;
import api.errors.ConnectionCallbacks;
import api.errors.ConnectionFailedListener;

import app.auth.AuthOptions;
import app.auth.ConnectionInfo;
import app.auth.RemoteCreatorLoader;
import app.callback.CallbackDispatcher;
import app.payment.PayTask2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.firebase.messaging.t_2;

import java.util.Collections;
import java.util.Set;

/**
 * Both connect overloads report the failure straight to the stored failure listener instead of
 * binding, disconnect only stores its reason for getLastDisconnectMessage, and the other queries
 * return fixed values such as no scopes, no features and a minimum version of zero.
 */
public final class GmsClient extends com.google.android.gms.common.internal.a_2 implements ApiClient {
    public final ConnectionFailedListener failedListener;
    public String lastDisconnectMessage;

    public GmsClient(Context context, Looper looper, t_2 settings, AuthOptions options,
                     ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        super(context, looper, new RemoteCreatorLoader(connectionCallbacks), new RemoteCreatorLoader(failedListener));
        this.failedListener = failedListener;
    }

    @Override
    public String o() {
        return GmsClient.class.getName();
    }

    @Override
    public IInterface l(IBinder binder) {
        return null;
    }

    private void fail() {
        failedListener.onConnectionFailed(new ConnectionResult(1));
    }

    @Override
    public void connect(PayTask2 callbacks) {
        fail();
    }

    @Override
    public void connect(ConnectionInfo info, Set scopes) {
        fail();
    }

    @Override
    public void disconnect(String reason) {
        lastDisconnectMessage = reason;
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public boolean requiresServiceConnection() {
        return true;
    }

    @Override
    public String getEndpointPackageName() {
        return null;
    }

    @Override
    public String getLastDisconnectMessage() {
        return lastDisconnectMessage;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Set getScopeSet() {
        return Collections.emptySet();
    }

    @Override
    public void clearCallbacks(CallbackDispatcher callback) {
    }

    @Override
    public void logError(String message) {
    }
}
