package app.tracing;

import java.util.HashMap;

import app.anr.CrashEventManager;

/**
 * Collects the trace of one process while an ANR trace file is read: the process block is taken when its name
 * matches, each thread of it goes into the event's map, and reading stops at the next process block.
 */
public final class TraceEventCollector {
    public final CrashEventManager event;
    public final String processName;
    public final int maxThreads;

    public TraceEventCollector(CrashEventManager event, String processName, int maxThreads) {
        this.event = event;
        this.processName = processName;
        this.maxThreads = maxThreads;
    }

    /** A process block began: take it when it is the wanted process. */
    public boolean updateIfMatch(String name, long pid, long time) {
        if (name == null || !name.equals(processName)) {
            return true;
        }
        event.startTime = pid;
        event.sessionId = name;
        event.endTime = time;
        return true;
    }

    /** One thread of the block: its name, priority, state lines and stack. */
    public boolean recordEvent(String threadName, int priority, String state, String stack) {
        if (event.sessionId == null) {
            return true;
        }
        if (event.headers == null) {
            event.headers = new HashMap<>();
        }
        event.headers.put(threadName, new String[]{state, stack, String.valueOf(priority)});
        return true;
    }

    /** The next process block began: false ends the reading once the wanted block was taken. */
    public boolean isInvalid(long pid) {
        return event.sessionId == null;
    }
}
