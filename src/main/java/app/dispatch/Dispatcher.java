package app.dispatch;

import java.util.concurrent.Executor;

/** The default {@link TaskQueue}: runs each queued event's job on its executor. */
public final class Dispatcher implements TaskQueue {
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }
}
