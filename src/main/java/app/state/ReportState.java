package app.state;

import java.util.HashMap;

/** A reporting window: its key, start and end times and the events logged in it. */
public final class ReportState {
    public long startTime;
    public long endTime;
    public String key;
    public HashMap events;
}
