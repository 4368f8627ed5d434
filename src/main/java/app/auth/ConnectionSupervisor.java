/*
 * Keeps one shared ConnectionState for each ServiceKey, so several ServiceConnections bound to the
 * same service reuse one binding. bindService adds a listener and, depending on the state, hands
 * over the live connection or binds again; unbindService removes it and, once none is left, posts
 * a delayed message 0 to the handler, whose messages go to a ServiceHandlerCallback built around
 * this supervisor. Both methods do all their map work while synchronized on the connections map.
 */
package app.auth;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import apkmanager.stringen.v1.StringUnscrambler;
import app.click.MessageHandler;
import tracking.Tracker;

import java.util.HashMap;

public final class ConnectionSupervisor {
    public static ConnectionSupervisor instance;
    public static HandlerThread handlerThread;
    public static final Object lock = new Object();

    /**
     * Maps each ServiceKey to its ConnectionState; it is read and changed only while holding its
     * own monitor.
     */
    public final HashMap connections = new HashMap();
    public final Context context;
    public volatile MessageHandler handler;
    public final Tracker tracker;
    /**
     * How long, in ms, a connection with no listeners is kept before the delayed unbind message is
     * due.
     */
    public final long unbindDelayMs;
    public final long timeoutMs;
    
    // Class Constructor
    public ConnectionSupervisor(Context context, Looper looper) {
        ServiceHandlerCallback callback = new ServiceHandlerCallback(this);
        // Only the application context is kept, so this long-lived object does not keep a
        // shorter-lived context reachable.
        this.context = context.getApplicationContext();
        this.handler = new MessageHandler(looper, callback, 5);
        this.tracker = Tracker.getInstance();
        // 5000 ms, so an unbind is due 5 s after the last listener leaves.
        this.unbindDelayMs = 5000L;
        this.timeoutMs = 300000L;
    }

    /**
     * Returns the state's bound flag as it stands after this call, whether the state is new or
     * reused.
     */
    public final boolean bindService(ServiceKey key, ServiceConnection gAdListener, String reason) {
        String errorPrefix = StringUnscrambler.unscramble("").intern();
        boolean bound;
        synchronized (connections) {
            ConnectionState connectionState = (ConnectionState) connections.get(key);
            if(connectionState == null) {
                // A new key gets its state, first listener and bind call before it is put into the
                // map.
                connectionState = new ConnectionState(this, key);
                connectionState.connections.put(gAdListener, gAdListener);
                connectionState.bind(reason);
                connections.put(key, connectionState);
            } else {
                // Messages of what 0 carrying this key, the kind unbindService posts, are removed
                // before the state is reused.
                handler.removeMessages(0, key);
                // Adding the same listener to one key twice throws, with the key appended to the
                // decoded prefix.
                if (connectionState.connections.containsKey(gAdListener))
                    throw new IllegalStateException(errorPrefix.concat(key.toString()));
                connectionState.connections.put(gAdListener, gAdListener);
                // State 1 hands over the existing connection, state 2 binds again
                switch(connectionState.state) {
                    case 1:
                    gAdListener.onServiceConnected(connectionState.componentName, connectionState.binder);
                    break;
                    case 2:
                    connectionState.bind(reason);
                    break;
                }
            }
            bound = connectionState.bound;
        }
        return bound;
    }

    public final void unbindService(String name, ServiceConnection connection, boolean flag) {
        // The key is rebuilt from the name and flag, so the arguments must match those the
        // connection was bound with.
        ServiceKey key = new ServiceKey(name, flag);
        Preconditions.checkNotNullWithMessage(connection, StringUnscrambler.unscramble("").intern());
        synchronized (connections) {
            ConnectionState connectionState = (ConnectionState) connections.get(key);
            // An unknown key or a connection that was never added throws IllegalStateException
            // instead of being ignored.
            if(connectionState == null) {
                throw new IllegalStateException("Nonexistent connection status for service config: ".concat(key.toString()));
            }
            if (!connectionState.connections.containsKey(connection)) {
                throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=".concat(key.toString()));
            }
            connectionState.connections.remove(connection);
            // Unbinding happens after a delay once no connection is left
            if (connectionState.connections.isEmpty()) {
                // The message uses what 0 with the key as its object, the same pair that
                // bindService removes; for example, a listener leaving at time t makes the message
                // due at t + 5000 ms.
                Message message = handler.obtainMessage(0, key);
                handler.sendMessageDelayed(message, unbindDelayMs);
            }
        }
    }
}
