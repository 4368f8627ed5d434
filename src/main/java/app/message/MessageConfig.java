package app.message;

import app.dispatch.TaskQueue;
import app.provider.LazyProvider;

/** The transport runtime as a sender sees it: where events are queued, and the wall and uptime clocks. */
public final class MessageConfig {
    public final TaskQueue dispatcher;
    public final LazyProvider idProvider;
    public final LazyProvider timeProvider;

    public MessageConfig(TaskQueue dispatcher, LazyProvider idProvider, LazyProvider timeProvider) {
        this.dispatcher = dispatcher;
        this.idProvider = idProvider;
        this.timeProvider = timeProvider;
    }
}
