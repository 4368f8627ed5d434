package app.task2;

/** The configuration an app.dns.TaskRunner of mode 3 is built from. */
public final class TaskConfig {
}
