package app.crash;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the crash handler is handling a crash right now. */
public final class CrashState {
    public final AtomicBoolean handling = new AtomicBoolean();
}
