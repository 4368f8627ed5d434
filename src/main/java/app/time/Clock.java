package app.time;

/** Tells the time that has passed since boot. */
public interface Clock {
    long elapsedMillis();
}
