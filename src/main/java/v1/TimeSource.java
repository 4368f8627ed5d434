package v1;

/** A clock (uptime or wall time) in milliseconds. */
public interface TimeSource {
    long getTime();
}
