package scheduling;

import m1.EventContext;

/** Schedules the upload of a context's events. */
public interface WorkScheduler {
    void schedule(EventContext context, int attempt, boolean force);
}
