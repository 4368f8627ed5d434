package app.task2;

/** Message 18 of the API-client manager: one method invocation to log as telemetry. */
public final class TelemetryMessage {
}
