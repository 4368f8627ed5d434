package app.anr;

import java.util.HashMap;

/**
 * What was read from an ANR trace file for one process: its pid ({@code startTime}), the dump time
 * ({@code endTime}), the process name ({@code sessionId}) and, per thread, its state, stack and priority.
 */
public final class CrashEventManager {
    public long startTime = -1L;
    public long endTime = -1L;
    public String sessionId;
    public HashMap<String, String[]> headers;
}
