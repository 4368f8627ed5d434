package app.factory;

import app.arraypool.MultiCallback;
import app.reader.Reader2;

import guard.SynchronizationGuard;

import java.util.concurrent.Executor;

import transport.backend.BackendRegistry;

/** The transport runtime's default scheduler: its executor, backends, job scheduler, event store and guard. */
public final class ServiceBundle {
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final MultiCallback workScheduler;
    public final Reader2 eventStore;
    public final SynchronizationGuard guard;

    public ServiceBundle(Executor executor, BackendRegistry backendRegistry, MultiCallback workScheduler, Reader2 eventStore, SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
