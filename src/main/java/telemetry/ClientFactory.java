package telemetry;

/** Builds the client of an API (the factory a ClientKey.Api carries). */
public class ClientFactory {
}
