/*
 * Holds, in final fields that the constructor sets once, the collaborators an upload pass draws
 * on: where events are stored, which backend sends them, how work is scheduled and run, the
 * synchronization guard, two time-related helpers and the client-health counter store. Nothing
 * beyond storing them happens here.
 */
package app.upload;

import android.content.Context;

import app.arraypool.MultiCallback;
import app.availability.NetworkRequestHelper;
import app.net.NetworkHelper;
import app.reader.Reader2;
import app.store.Options;

import guard.SynchronizationGuard;

import java.util.concurrent.Executor;

import transport.backend.BackendRegistry;

/** The uploader of the transport runtime: sends a context's stored events through its backend. */
public final class Service2 implements app.sched.Service2 {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final Reader2 eventStore;
    public final MultiCallback workScheduler;
    public final Executor executor;
    public final SynchronizationGuard guard;
    public final NetworkHelper clock;
    public final NetworkRequestHelper uptimeClock;
    public final Options clientHealthMetricsStore;

    /**
     * Arguments are stored as given without null checks, so a null only shows up when some later
     * use dereferences that field.
     */
    public Service2(Context context, BackendRegistry backendRegistry, Reader2 eventStore, MultiCallback workScheduler, Executor executor,
                    SynchronizationGuard guard, NetworkHelper clock, NetworkRequestHelper uptimeClock, Options clientHealthMetricsStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
