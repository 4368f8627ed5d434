package app.state;

/** The state of a wake lock manager. */
public enum WakeState {
    ACTIVE
}
