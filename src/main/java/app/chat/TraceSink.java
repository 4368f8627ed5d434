package app.chat;

import java.util.logging.Level;

/** Where a component's trace lines go (logcat, or the report service). */
public interface TraceSink {
    void log(Level level, String message);

    void logWithTrace(Level level, String message, Throwable throwable);
}
