/*
 * Handles the what 0 and what 1 messages keyed by a ServiceKey, each under the supervisor's
 * connections lock. What 0 tears down the ConnectionState for the key once no listeners remain: it
 * cancels the pending timeout, unbinds if still bound and removes the map entry. What 1 is the
 * bind timeout that ConnectionState.bind posts; if the bind is still pending it logs and forces a
 * disconnect. Any other what returns false.
 */
package app.auth;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public final class ServiceHandlerCallback implements Handler.Callback {
    public final ConnectionSupervisor manager;

    public ServiceHandlerCallback(ConnectionSupervisor manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        String str = StringUnscrambler._se_v1("").intern();
        int i = message.what;
        if (i == 0) {
            // Unbind a connection that has no more listeners.
            synchronized (this.manager.connections) {
                ServiceKey key = (ServiceKey) message.obj;
                ConnectionState connectionState = (ConnectionState) this.manager.connections.get(key);
                // A state that has gained listeners again before this message ran is left alone,
                // and a missing entry is ignored.
                if (connectionState != null && connectionState.connections.isEmpty()) {
                    if (connectionState.bound) {
                        connectionState.manager.handler.removeMessages(1, connectionState.key);
                        ConnectionSupervisor supervisor = connectionState.manager;
                        supervisor.tracker.unbind(supervisor.context, connectionState);
                        connectionState.bound = false;
                        connectionState.state = 2;
                    }
                    // The entry is removed even when it was never bound, for example after a
                    // failed bind.
                    this.manager.connections.remove(key);
                }
            }
            return true;
        } else if (i != 1) {
            return false;
        } else {
            // Binding did not report back in time: treat it as disconnected.
            synchronized (this.manager.connections) {
                ServiceKey key = (ServiceKey) message.obj;
                ConnectionState connectionState = (ConnectionState) this.manager.connections.get(key);
                // Only a pending bind (state 3) times out; a connected state is 1 and has already
                // removed this message.
                if (connectionState != null && connectionState.state == 3) {
                    String valueOf = String.valueOf(key);
                    Log.e(StringUnscrambler._se_v1("").intern(), str.concat(valueOf), new Exception());
                    ComponentName componentName = connectionState.componentName;
                    if (componentName == null) {
                        key.getClass();
                        componentName = null;
                    }
                    // With no component name recorded, one is built from the key's package name so
                    // the disconnect callback still gets a value.
                    if (componentName == null) {
                        String packageName = key.packageName;
                        Preconditions.checkNotNull(packageName);
                        componentName = new ComponentName(packageName, StringUnscrambler._se_v1("").intern());
                    }
                    // Runs the same path as a real disconnect, so listeners are notified and the
                    // state becomes 2.
                    connectionState.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
    }
}
