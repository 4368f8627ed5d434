package app.job;

/** The context events are sent in: which backend, at which priority, with which extras. */
public abstract class PushConfig {
}
