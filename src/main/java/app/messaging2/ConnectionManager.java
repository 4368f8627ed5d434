/*
 * Hands MessengerRequests to a shared MessengerConnection and returns the request's task for the
 * caller to wait on. getInstance builds one process-wide instance on first use, with a one-thread
 * scheduled executor and the application context. MessengerConnection and ConnectionTask read
 * these back through the thread and handler fields. sendRequest swaps in a fresh
 * MessengerConnection whenever the current one refuses a request. ensureThread and post2 start a
 * HandlerThread on first use.
 */
package app.messaging2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.dispatch2.TaskImpl;
import app.threads.PrefixedThreadFactory;

public final class ConnectionManager {
    public static ConnectionManager defaultInstance;

    public Object handler;

    public Object connection;

    public Object thread;

    public int state;

    public static ConnectionManager legacyInstance;

    public void post2(Runnable runnable) {
        synchronized (this.connection) {
            ensureThread();
            ((Handler) this.handler).post(runnable);
        }
    }

    public void ensureThread() {
        synchronized (this.connection) {
            if (((Handler) this.handler) != null) {
                return;
            } else if (this.state <= 0) {
                // Reached only when no Handler exists yet and state is zero or negative;
                // getInstance sets state to 1, so an instance built there passes this check.
                throw new IllegalStateException(StringUnscrambler._se_v1("").intern());
            } else {
                this.thread = new HandlerThread(StringUnscrambler._se_v1("").intern());
                ((Thread) this.thread).start();
                this.handler = new Handler(((HandlerThread) this.thread).getLooper());
            }
        }
    }

    public static synchronized ConnectionManager getInstance(Context context) {
        if (defaultInstance == null) {
            // With one worker thread, every ConnectionTask and DispatchTask scheduled here runs
            // one at a time. The unconfigurable wrapper hides the pool's setters from any code
            // holding the executor.
            ScheduledExecutorService scheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new PrefixedThreadFactory(StringUnscrambler._se_v1("").intern())));
            ConnectionManager manager = new ConnectionManager();
            manager.connection = new MessengerConnection(manager);
            manager.state = 1;
            manager.thread = scheduledExecutorService;
            // The application context is kept instead of the caller's, because the instance lives
            // as long as the static field.
            manager.handler = context.getApplicationContext();
            defaultInstance = manager;
        }
        return defaultInstance;
    }

    /**
     * Synchronized so that replacing the connection and enqueueing on the replacement happen as
     * one step for concurrent callers.
     */
    public synchronized TaskImpl sendRequest(MessengerRequest messengerRequest) {
        TaskImpl task;
        if (Log.isLoggable(StringUnscrambler._se_v1("").intern(), 3)) {
            String string = String.valueOf(messengerRequest);
            StringBuilder stringBuilder = new StringBuilder(string.length() + 9);
            stringBuilder.append(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(string);
            Log.d(StringUnscrambler._se_v1("").intern(), stringBuilder.toString());
        }
        // enqueue returns false only in states 3 or 4 (unbound when idle, or failed). The request
        // then goes to a new connection, whose state 0 makes it start a new bind.
        if (!((MessengerConnection) this.connection).enqueue(messengerRequest)) {
            MessengerConnection messengerConnection = new MessengerConnection(this);
            this.connection = messengerConnection;
            messengerConnection.enqueue(messengerRequest);
        }
        task = messengerRequest.taskCompletionSource.task;
        return task;
    }
}
