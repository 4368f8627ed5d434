/*
 * Tracks one shared binding for a ServiceKey and fans its callbacks out to every ServiceConnection
 * in connections. state starts at 2, becomes 3 while a bind is pending, 1 once connected and 2
 * again after a failed bind or a disconnect. bind starts the bind through the supervisor's Tracker
 * and schedules a what-1 timeout on the supervisor handler. The connect and disconnect callbacks
 * cancel that timeout and update binder and componentName while holding the supervisor's
 * connections lock.
 */
package app.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;

import tracking.Tracker;

public final class ConnectionState implements ServiceConnection {
    public IBinder binder;
    public ComponentName componentName;
    public final HashMap connections;
    public boolean bound;
    public final ServiceKey key;
    public final ConnectionSupervisor manager;
    public int state;

    public ConnectionState(ConnectionSupervisor manager, ServiceKey key) {
        this.manager = manager;
        this.key = key;
        this.connections = new HashMap();
        this.state = 2;
    }

    public final void bind(String intent) {
        this.state = 3;
        // Saves the current policy so the finally block can restore it whatever the bind does.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and later the policy is relaxed for the bind, since createIntent can return an
        // Intent unparcelled from a content provider reply.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            Tracker tracker = this.manager.tracker;
            Context context = this.manager.context;
            this.bound = tracker.bind(context, intent, this.key.createIntent(context), this, this.key.flags);
            if (this.bound) {
                // Times out if no connection callback arrives in time.
                Message message = this.manager.handler.obtainMessage(1, this.key);
                this.manager.handler.sendMessageDelayed(message, this.manager.timeoutMs);
            } else {
                // A failed bind resets the state to 2 and still unbinds; an
                // IllegalArgumentException from that unbind is ignored.
                this.state = 2;
                try {
                    ConnectionSupervisor supervisor = this.manager;
                    supervisor.tracker.unbind(supervisor.context, this);
                } catch (IllegalArgumentException unused) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        synchronized (this.manager.connections) {
            // Cancelling the timeout keeps ServiceHandlerCallback from later forcing a disconnect
            // on a live binding.
            this.manager.handler.removeMessages(1, this.key);
            this.binder = binder;
            this.componentName = componentName;
            Iterator it = this.connections.values().iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).onServiceConnected(componentName, binder);
            }
            // The state changes only after every listener has been notified, still under the lock.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.manager.connections) {
            this.manager.handler.removeMessages(1, this.key);
            this.binder = null;
            this.componentName = componentName;
            Iterator it = this.connections.values().iterator();
            while (it.hasNext()) {
                ((ServiceConnection) it.next()).onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
