package app.factory;

import app.arraypool.MultiCallback;
import app.dispatch.Dispatcher;
import app.reader.Reader2;

import guard.SynchronizationGuard;

import java.util.concurrent.Executor;

import transport.backend.BackendRegistry;

/** The transport runtime's default scheduler (the {@link Dispatcher} its senders queue events on): its executor, backends, job scheduler, event store and guard. */
public final class ServiceBundle extends Dispatcher {
    public final BackendRegistry backendRegistry;
    public final MultiCallback workScheduler;
    public final Reader2 eventStore;
    public final SynchronizationGuard guard;

    public ServiceBundle(Executor executor, BackendRegistry backendRegistry, MultiCallback workScheduler, Reader2 eventStore, SynchronizationGuard guard) {
        super(executor);
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
