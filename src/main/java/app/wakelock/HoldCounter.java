package app.wakelock;

/** How many times a wake lock is held for one tag. */
public final class HoldCounter {
    public int count;
}
