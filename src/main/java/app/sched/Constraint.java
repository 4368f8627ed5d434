package app.sched;

/** What a scheduled upload job waits for. */
public enum Constraint {
    NETWORK,
    CHARGING,
    IDLE
}
