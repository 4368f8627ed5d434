package app.crash;

/** A crash told to the app's report listener: process, kind, time, whether it went up, and its details. */
public final class CrashRecord2 {
    public final String processName;
    public final String tag;
    public final long timestamp;
    public final boolean flagged;
    public final long duration;
    public final String key;
    public final String extraInfo;

    public CrashRecord2(String processName, String tag, long timestamp, boolean flagged, long duration, String key,
            String extraInfo) {
        this.processName = processName;
        this.tag = tag;
        this.timestamp = timestamp;
        this.flagged = flagged;
        this.duration = duration;
        this.key = key;
        this.extraInfo = extraInfo;
    }
}
