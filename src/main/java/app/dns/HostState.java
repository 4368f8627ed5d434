package app.dns;

/** The state of one list of DNS servers (primary or secondary). */
public final class HostState {
    public volatile boolean refreshing;
    public volatile long lastRefresh;
}
