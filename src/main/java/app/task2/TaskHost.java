package app.task2;

/** The owner a DispatchTask built with a callback handle runs for. */
public final class TaskHost {
}
