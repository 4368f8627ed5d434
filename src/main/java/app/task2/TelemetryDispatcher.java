/*
 * Serves two roles. writeTelemetry sends one TelemetryData record to a connected GmsClient's bound
 * service as a one-way binder transaction and then completes the given task. enqueue and
 * drainQueue form a lock-guarded queue of CompletionListeners that one caller at a time delivers a
 * Task to. The queue field is read as a ResultCallback in writeTelemetry and as an ArrayDeque in
 * the other two methods.
 */
package app.task2;

import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Parcel;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;
import app.callback3.ResultCallback;
import app.dispatch2.CompletionListener;
import app.dispatch2.Task;
import app.dispatch2.TaskCompletionSource;

import app.auth.Preconditions;

import com.google.android.gms.common.internal.TelemetryData;

import telemetry.GmsClient;
import telemetry.ServiceInterface;

import ipc.ServiceProxy;
import ipc.TransactionCodes;

import api.errors.ApiClient;

import java.util.ArrayDeque;

public final class TelemetryDispatcher<T> {
    public Object queue;
    public boolean running;
    public Object lock;

    public void writeTelemetry(ApiClient apiClient, TaskCompletionSource taskCompletionSource) {
        try {
            TelemetryData telemetryData = (TelemetryData) ((CallbackDispatcher) ((ResultCallback) queue).target).target;
            com.google.android.gms.common.internal.a_2 baseClient = (GmsClient) apiClient;
            IInterface service;
            // Client state is read under the client's lock. State 5 is raised as
            // DeadObjectException, a disconnected client as IllegalStateException, and the bound
            // service must be non-null.
            synchronized (baseClient.f) {
                if (baseClient.m == 5) {
                    throw new DeadObjectException();
                }
                if (!baseClient.isConnected()) {
                    throw new IllegalStateException(StringUnscrambler._se_v1("")
                            .intern());
                }
                service = baseClient.j;
                Preconditions.checkNotNullWithMessage(service,
                        StringUnscrambler._se_v1("")
                        .intern());
            }
            ServiceProxy serviceInterface = (ServiceInterface) service;
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(serviceInterface.descriptor);
            // loads the transaction codes class
            if (telemetryData == null) {
                obtain.writeInt(0);
            } else {
                // A non-null record is marked 1 and followed by its fields, while null sends only
                // 0.
                obtain.writeInt(1);
                telemetryData.writeToParcel(obtain, 0);
            }
            try {
                // Transaction code 1 with flag 1, which is FLAG_ONEWAY, so no reply parcel is
                // needed and the call does not wait for the service.
                serviceInterface.binder.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled even when transact throws.
                obtain.recycle();
            }
            // The task completes only after the transaction was handed off, and any earlier throw
            // leaves it unset.
            taskCompletionSource.setResult(null);
        } catch (Throwable th) {
            // Rethrows any failure, including DeadObjectException, as is and without wrapping.
            throw sneakyThrow(th);
        }
    }

    public void enqueue(CompletionListener completionListener) {
        synchronized (lock) {
            // The deque is created lazily on first use.
            if ((ArrayDeque) queue == null)
                queue = new ArrayDeque();
            ((ArrayDeque) queue).add(completionListener);
        }
    }

    public void drainQueue(Task task) {
        synchronized (lock) {
            // The running flag lets only one caller drain. A caller that arrives during a drain
            // returns at once, and its listeners are delivered by the active drainer.
            if ((ArrayDeque) queue == null || running) return;
            running = true;
        }
        while (true) {
            CompletionListener pi;
            synchronized (lock) {
                pi = (CompletionListener) ((ArrayDeque) queue).poll();
                if (pi == null) {
                    running = false;
                    return;
                }
            }
            // Listeners run outside the lock, so they may call enqueue, and those new entries are
            // picked up by this same loop.
            pi.onComplete(task);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
