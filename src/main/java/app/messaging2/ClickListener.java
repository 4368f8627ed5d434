package app.messaging2;

import java.util.concurrent.Executor;

/** Runs a task listener on the thread that completes the task (both instances). */
public final class ClickListener implements Executor {
    public static final Executor INSTANCE = new ClickListener();
    public static final Executor EXECUTOR = new ClickListener();

    private ClickListener() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
