package app.task2;

import telemetry.TelemetryLogger;

/** An operation queued for a client: the client's API, the operation and the manager's generation. */
public final class CrashCandidate {
    public final TelemetryLogger logger;
    public final CrashRecords records;
    public final int generation;

    public CrashCandidate(CrashRecords records, int generation, TelemetryLogger logger) {
        this.records = records;
        this.generation = generation;
        this.logger = logger;
    }
}
