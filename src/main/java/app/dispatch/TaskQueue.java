package app.dispatch;

/** Where the transport runtime queues the events it is given. */
public interface TaskQueue {
}
