package app.job;

import app.binder.ComponentBinder;
import app.sched.Service2;

import com.google.firebase.messaging.t_2;

/** The transport runtime: its two clocks, the scheduler, the uploader and the work initializer. */
public final class CrashCandidate {
    public final Object eventClock;
    public final Object uptimeClock;
    public final ComponentBinder scheduler;
    public final Service2 uploader;
    public final t_2 initializer;

    public CrashCandidate(Object eventClock, Object uptimeClock, ComponentBinder scheduler, Service2 uploader, t_2 initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
