package app.dispatch;

import java.util.concurrent.Executor;

/** The default {@link TaskQueue}: runs each queued event's job on its executor (built as app.factory.ServiceBundle). */
public class Dispatcher implements TaskQueue {
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }
}
