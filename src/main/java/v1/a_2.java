package v1;

/** A clock (uptime or wall time) in milliseconds. */
public interface a_2 {
    long getTime();
}
