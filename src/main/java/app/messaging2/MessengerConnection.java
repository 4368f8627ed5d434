/*
 * Binds to a service on demand and tracks the requests sent over it with one integer state: 0 new,
 * 1 binding, 2 ready to send, 3 unbound after going idle, 4 failed. Requests wait in
 * pendingRequests until a kind-1 ConnectionTask sends them in state 2. They then stay in
 * activeRequests by id until answered or failed. Binder callbacks only post work to the manager's
 * executor. Each method here that changes state or the two collections is synchronized on this
 * object.
 */
package app.messaging2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseArray;

import apkmanager.stringen.v1.StringUnscrambler;

import app.binding.ServiceBinder;
import app.click.MessageHandler;
import app.dispatch2.DispatchTask;
import app.handlers.ReplyCallback;
import app.messaging.MultiCallback;
import api.errors.StatusException;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MessengerConnection implements ServiceConnection {
    public final SparseArray activeRequests;

    /**
     * Sent as replyTo on each request; its handler runs ReplyCallback on the main looper, so
     * replies are handled on the main thread.
     */
    public final Messenger messenger;

    public final ArrayDeque pendingRequests;

    public final ConnectionManager manager;

    /**
     * Read by ConnectionTask when sending: first holds a Messenger, and second holds an object
     * whose Messenger is used when first is null.
     */
    public MultiCallback transport;

    public int state;

    public MessengerConnection(ConnectionManager connectionManager) {
        this.manager = connectionManager;
        this.state = 0;
        this.messenger = new Messenger(new MessageHandler(Looper.getMainLooper(), new ReplyCallback(this, 1), 4));
        this.pendingRequests = new ArrayDeque();
        this.activeRequests = new SparseArray();
    }

    public final synchronized void fail(String str) {
        failWith(str, null);
    }

    public final synchronized void failWith(String str, SecurityException securityException) {
        if (Log.isLoggable(StringUnscrambler._se_v1("").intern(), 3)) {
            String valueOf = String.valueOf(str);
            String prefix = StringUnscrambler._se_v1("").intern();
            String message = valueOf.length() != 0 ? prefix.concat(valueOf) : new String(prefix);
            Log.d(StringUnscrambler._se_v1("").intern(), message);
        }
        switch (this.state) {
            // closeIfIdle has already unbound and nothing could be queued or active since, so only
            // the state moves to 4.
            case 3:
                this.state = 4;
                return;
            case 0:
                // Nothing has been bound in state 0, so there is nothing to fail and the call
                // throws.
                throw new IllegalStateException();
            case 1:
            case 2:
                if (Log.isLoggable(StringUnscrambler._se_v1("").intern(), 2)) {
                    Log.v(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                }
                // Setting state 4 first makes any later enqueue return false, so new requests go
                // to a fresh connection.
                this.state = 4;
                ServiceBinder.getInstance().unbind((Context) this.manager.handler, this);
                // One StatusException, with the optional SecurityException as cause, is shared by
                // every request failed below.
                StatusException statusException = new StatusException(str, securityException);
                for (MessengerRequest messengerRequest : (ArrayDeque<MessengerRequest>) this.pendingRequests) {
                    messengerRequest.fail(statusException);
                }
                this.pendingRequests.clear();
                for (int i = 0; i < this.activeRequests.size(); i++) {
                    ((MessengerRequest) this.activeRequests.valueAt(i)).fail(statusException);
                }
                this.activeRequests.clear();
                return;
            default:
                return;
        }
    }

    public final synchronized void closeIfIdle() {
        // Unbinds only in state 2 with nothing queued or awaiting a reply; state 3 then makes
        // enqueue refuse further requests.
        if (this.state == 2 && this.pendingRequests.isEmpty() && this.activeRequests.size() == 0) {
            if (Log.isLoggable(StringUnscrambler._se_v1("").intern(), 2)) {
                Log.v(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            }
            this.state = 3;
            ServiceBinder.getInstance().unbind((Context) this.manager.handler, this);
        }
    }

    /**
     * Returns false only in states 3 and 4. An accepted request returns true even when binding
     * fails at once, because its task then already carries the failure.
     */
    public final synchronized boolean enqueue(MessengerRequest messengerRequest) {
        switch (this.state) {
            case 2:
                this.pendingRequests.add(messengerRequest);
                ((ScheduledExecutorService) this.manager.thread).execute(new ConnectionTask(this, 1));
                return true;
            case 1:
                // While binding, the request waits in the queue until a kind-1 ConnectionTask
                // drains it in state 2.
                this.pendingRequests.add(messengerRequest);
                return true;
            case 0:
                this.pendingRequests.add(messengerRequest);
                if (this.state == 0) {
                    if (Log.isLoggable(StringUnscrambler._se_v1("").intern(), 2)) {
                        Log.v(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                    }
                    // State moves to 1 before binding, so a refused or rejected bind can go
                    // through fail, which would throw in state 0.
                    this.state = 1;
                    Intent intent = new Intent(StringUnscrambler._se_v1("").intern());
                    intent.setPackage(StringUnscrambler._se_v1("").intern());
                    try {
                        ServiceBinder binder = ServiceBinder.getInstance();
                        Context context = (Context) this.manager.handler;
                        String className = context.getClass().getName();
                        if (!binder.bind(context, className, intent, this, 1)) {
                            fail(StringUnscrambler._se_v1("").intern());
                            return true;
                        }
                    } catch (SecurityException e) {
                        failWith(StringUnscrambler._se_v1("").intern(), e);
                        return true;
                    }
                    ((ScheduledExecutorService) this.manager.thread).schedule(new ConnectionTask(this, 2), 30L, TimeUnit.SECONDS);
                    return true;
                }
                throw new IllegalStateException();
            default:
                return false;
        }
    }

    /**
     * Called on the main thread; the binder is passed on to a kind-3 DispatchTask on the manager's
     * executor.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        String tag = StringUnscrambler._se_v1("").intern();
        if (Log.isLoggable(tag, 2)) {
            Log.v(tag, StringUnscrambler._se_v1("").intern());
        }
        ((ScheduledExecutorService) this.manager.thread).execute(new DispatchTask(this, iBinder, 3));
    }

    /**
     * The failure runs through a kind-0 ConnectionTask on the executor rather than on the calling
     * thread.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        String tag = StringUnscrambler._se_v1("").intern();
        if (Log.isLoggable(tag, 2)) {
            Log.v(tag, StringUnscrambler._se_v1("").intern());
        }
        ((ScheduledExecutorService) this.manager.thread).execute(new ConnectionTask(this, 0));
    }
}
