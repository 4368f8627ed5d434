package app.sched;

import java.util.Set;

/** How one channel's uploads are scheduled: the base delay, the longest delay and the job's constraints. */
public final class JobConfig {
    public final long delta;
    public final long maxDelay;
    public final Set<Constraint> constraints;

    public JobConfig(long delta, long maxDelay, Set<Constraint> constraints) {
        this.delta = delta;
        this.maxDelay = maxDelay;
        this.constraints = constraints;
    }
}
