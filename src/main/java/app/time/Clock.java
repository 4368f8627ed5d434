package app.time;

/** Tells the time in milliseconds (uptime or wall time); the transport runtime reads it as its clock. */
public interface Clock extends v1.TimeSource {
    long elapsedMillis();

    @Override
    default long getTime() {
        return elapsedMillis();
    }
}
